/*
 * Listens for the delete-back broadcast and, on a match, stops the activity's delete task and
 * closes its progress dialog through the activity's static accessors. Any exception, such as from
 * a null task, is caught and printed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class DeleteBackReceiver extends BroadcastReceiver {
    final ManagerApkFileManagerAct activity;

    public DeleteBackReceiver(ManagerApkFileManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // An intent with a null action fails this equals check and is ignored.
            if (ManagerConfig.deleteAllApkBackAction.equals(intent.getAction())) {
                // BACK during "clear": stops the delete task and closes its progress dialog.
                ManagerApkFileManagerAct.getDeleteTask(this.activity).cancel(true);
                ManagerApkFileManagerAct.getProgressDialog(this.activity).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
