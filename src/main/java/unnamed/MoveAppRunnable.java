/*
 * Runs the move through the application's manager service off the main thread and posts the
 * outcome to the dialog's handler as message 2. Any exception, including a missing service, counts
 * as a failed move.
 */
package unnamed;

import com.ralteza.manager.MyApplication;

public final class MoveAppRunnable implements 
    Runnable 
{
    final MoveAppDialog dialog;

    public MoveAppRunnable (final MoveAppDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        boolean result = false;

        try
        {
            result = MyApplication.getInstance().managerService.
                moveApp (dialog.packageName, dialog.target);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }

        if (dialog.handler != null)
        {
            dialog.handler.sendMessage (dialog.handler.obtainMessage
                (2, Boolean.valueOf (result)));
        }
    }
}
