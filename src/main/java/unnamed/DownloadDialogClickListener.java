/*
 * Flips the select state of the dialog's selectView on every click, so two clicks bring it back to
 * where it started.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.uninstall.widget.DownloadDialogActView;

public final class DownloadDialogClickListener 
implements View.OnClickListener
{
    final DownloadDialogActView dialogView;

    public DownloadDialogClickListener(DownloadDialogActView view)
    {
        this.dialogView = view;
    }

    @Override
    public final void onClick(View view)
    {
        dialogView.selectView.setSelectState(!dialogView.selectView.selectState);
    }
}
