/*
 * Cancel handler for the signature-conflict dialog: it drops any task parked under the package
 * name, so a later removal of that package no longer starts a reinstall. Errors are swallowed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

final class RemovePendingClickListener implements View.OnClickListener {
    final InstallResultHandler owner;
    final InstallTask info;

    RemovePendingClickListener(InstallResultHandler installResultHandler, InstallTask installTask) {
        this.owner = installResultHandler;
        this.info = installTask;
    }

    public final void onClick(View view) {
        try {
            if (!(this.owner.callback == null || this.info == null || TextUtils.isEmpty(this.info.packageName))) {
                this.owner.callback.removePending(this.info.packageName);
            }
        } catch (Exception e) {
        }
    }
}
