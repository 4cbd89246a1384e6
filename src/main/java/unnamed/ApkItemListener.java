/*
 * Receives install progress events for the APK screen. On start it marks the item as selected and
 * records the task under its package name in the activity's pending collection; on success it
 * records the task again; on failure it only clears the selection. Each write locks on the pending
 * collection itself, the same object InstallStatusListener checks by size before rebuilding the
 * list.
 */
package unnamed;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class ApkItemListener
implements InstallEventListener {
    public ApkItemListener(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void onStart(InstallTask installTask) {
        this.activity.updateSelection(installTask, true);
        try {
            synchronized (ManagerApkFileManagerAct.getPendingInstalls(this.activity)) {
                ManagerApkFileManagerAct.getPendingInstalls(this.activity).put(installTask.packageName, installTask);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onFailed(InstallTask installTask) {
        this.activity.updateSelection(installTask, false);
    }

    @Override
    public final void onSuccess(InstallTask installTask) {
        try {
            synchronized (ManagerApkFileManagerAct.getPendingInstalls(this.activity)) {
                ManagerApkFileManagerAct.getPendingInstalls(this.activity).put(installTask.packageName, installTask);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
