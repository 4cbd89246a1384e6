/*
 * Runs on the dialog's thread and handles the result that a MoveAppRunnable posts as message 2
 * carrying a Boolean. It switches the dialog to its result panel, picks the status text from the
 * outcome and the target, and on success forwards message 110 to the dialog's callback handler.
 * Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralteza.manager.R;

final class DialogHandler extends 
    Handler 
{
    final MoveAppDialog dialog;

    DialogHandler (final MoveAppDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage (final Message msg)
    {
        switch (msg.what)
        {
            case 2: 
            {
                // The cast unboxes obj, so it must be a non-null Boolean, which is what
                // MoveAppRunnable sends.
                final boolean result = (Boolean)msg.obj;
                dialog.showState (2);
                if (result == false)
                {
                    if (dialog.target == 2)
                    {
                        dialog.textStatus.setText (R.string.move_to_sd_failed);
                    }
                    else
                    {
                        dialog.textStatus.setText (R.string.move_to_internal_failed);
                    }
                }
                else
                {
                    dialog.textStatus.setText (R.string.move_succeeded);
                }

                if ((result == true) && (dialog.callback != null))
                {
                    // Both arg1 and arg2 carry the target; MainHandler reads arg1 as the app's new
                    // location.
                    dialog.callback.sendMessage (dialog.callback.obtainMessage 
                        (110, 
                         dialog.target, 
                         dialog.target, 
                         dialog.packageName));
                }
            }
        }
    }
}
