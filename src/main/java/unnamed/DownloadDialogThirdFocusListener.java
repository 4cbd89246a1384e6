/*
 * Highlights the dialog's thirdOption with a drawable background while it is focused. When focus
 * moves away, it resets the option to the panel_bg colour from the dialog's context.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.uninstall.widget.DownloadDialogActView;

public final class DownloadDialogThirdFocusListener
implements View.OnFocusChangeListener
{
    final DownloadDialogActView dialogView;

    public DownloadDialogThirdFocusListener(DownloadDialogActView view)
    {
        this.dialogView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean focus)
    {
        // The drawable id matches the other two option listeners; only the option being styled
        // differs.
        if (focus)
            this.dialogView.thirdOption.setBackgroundResource(2130837546);
        else
            this.dialogView.thirdOption
            .setBackgroundColor(DownloadDialogActView.getDialogContext(this.dialogView)
            .getResources().getColor(R.color.panel_bg));
    }
}
