/*
 * Asks the ManagerService binder to uninstall the task's package and, if that call returns, sets
 * reinstallFlag to 0 and parks the task so it is installed again after removal. With the flag
 * cleared, a repeated failure goes to the system-app or signature-conflict branch instead of
 * another uninstall.
 */
package unnamed;

import android.text.TextUtils;

import com.ralteza.manager.ManagerService;

final class RemoteUninstallTask implements Runnable {
    final InstallResultHandler owner;
    final InstallTask info;

    RemoteUninstallTask(InstallResultHandler installResultHandler, InstallTask installTask) {
        this.owner = installResultHandler;
        this.info = installTask;
    }

    public final void run() {
        try {
            ((ManagerService) this.owner.context).serviceBinder.remoteUninstallApk(this.info.packageName);
            if (!(this.owner.callback == null || this.info == null || TextUtils.isEmpty(this.info.packageName))) {
                this.info.reinstallFlag = 0;
                this.owner.callback.addPending(this.info.packageName, this.info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
