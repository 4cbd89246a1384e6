/*
 * Confirm handler for the signature-conflict dialog: it asks the ManagerService binder to
 * uninstall the task's package and, only if that call returns without an exception, parks the task
 * under its package name so it is installed again once removal is reported. Unlike
 * RemoteUninstallTask it leaves reinstallFlag unchanged. A context that is not a ManagerService
 * fails the cast and returns early.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralteza.manager.ManagerService;

final class UninstallClickListener implements View.OnClickListener {
    final InstallResultHandler owner;
    final InstallTask info;

    UninstallClickListener(InstallResultHandler installResultHandler, InstallTask installTask) {
        this.owner = installResultHandler;
        this.info = installTask;
    }

    public final void onClick(View view) {
        try {
            ((ManagerService) this.owner.context).serviceBinder.remoteUninstallApk(this.info.packageName);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            if (!(this.owner.callback == null || this.info == null || TextUtils.isEmpty(this.info.packageName))) {
                this.owner.callback.addPending(this.info.packageName, this.info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
