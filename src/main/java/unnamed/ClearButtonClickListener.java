/*
 * Starts deleting every listed APK when the clear button is clicked: it stores a new progress
 * dialog and a new DeleteApkTask on the activity, then runs the task.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class ClearButtonClickListener
implements View.OnClickListener {
    public ClearButtonClickListener(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void onClick(View view) {
        // The activity's loading flag, set by DeleteApkTask while it deletes and cleared when it
        // ends, makes clicks during a run do nothing.
        if (!ManagerApkFileManagerAct.isLoading(this.activity)) {
            try {
                ManagerApkFileManagerAct.setProgressDialog(this.activity, new DeleteProgressDialog(this.activity));
                ManagerApkFileManagerAct.setDeleteTask(this.activity, new DeleteApkTask(this.activity));
                ManagerApkFileManagerAct.getDeleteTask(this.activity).execute(new Void[0]);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
