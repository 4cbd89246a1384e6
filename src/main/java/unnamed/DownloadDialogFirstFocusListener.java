/*
 * Highlights the dialog's firstOption while it has focus by giving it a drawable background. When
 * focus leaves, it restores the flat panel_bg colour read through the dialog's context.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.uninstall.widget.DownloadDialogActView;

public final class DownloadDialogFirstFocusListener
implements View.OnFocusChangeListener
{
    final DownloadDialogActView dialogView;

    public DownloadDialogFirstFocusListener(DownloadDialogActView view)
    {
        this.dialogView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean focus)
    {
        // The highlight drawable is given by its raw resource id, the same id the second and third
        // option listeners use.
        if (focus)
            this.dialogView.firstOption.setBackgroundResource(2130837546);
        else
            this.dialogView.firstOption
            .setBackgroundColor(DownloadDialogActView.getDialogContext(this.dialogView)
            .getResources().getColor(R.color.panel_bg));
    }
}
