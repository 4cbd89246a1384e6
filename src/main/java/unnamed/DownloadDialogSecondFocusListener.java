/*
 * Highlights the dialog's secondOption with a drawable background while it is focused. When it
 * loses focus, the listener puts back the panel_bg colour taken from the dialog's context.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.uninstall.widget.DownloadDialogActView;

public final class DownloadDialogSecondFocusListener
implements View.OnFocusChangeListener
{
    final DownloadDialogActView dialogView;

    public DownloadDialogSecondFocusListener(DownloadDialogActView view)
    {
        this.dialogView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean focus)
    {
        // Same raw drawable id as the first and third option listeners, so all three options
        // highlight alike.
        if (focus)
            this.dialogView.secondOption.setBackgroundResource(2130837546);
        else
            this.dialogView.secondOption
            .setBackgroundColor(DownloadDialogActView.getDialogContext(this.dialogView)
            .getResources().getColor(R.color.panel_bg));
    }
}
