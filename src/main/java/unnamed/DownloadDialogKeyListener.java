/*
 * Lets the confirm and back keys of a remote or keyboard press the dialog's actionButton.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.ralteza.manager.uninstall.widget.DownloadDialogActView;

public final class DownloadDialogKeyListener
implements View.OnKeyListener
{
    final DownloadDialogActView dialogView;

    public DownloadDialogKeyListener(DownloadDialogActView view)
    {
        this.dialogView = view;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Back, D-pad center, Enter and Escape all trigger the action button, once, on key down.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return false;
        }
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_ESCAPE:
            dialogView.actionButton.performClick();
            break;
        }
        // Returning false even after the click lets the key go on to normal handling; other keys,
        // such as the D-pad arrows, pass through untouched.
        return false;
    }
}
