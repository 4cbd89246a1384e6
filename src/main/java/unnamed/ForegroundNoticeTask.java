/*
 * Posted to the main thread by InstallResultHandler.onInstallConflict, it shows an AppPopupDialog
 * for the task's package only if the manager app is the top task when it runs.
 */
package unnamed;

final class ForegroundNoticeTask implements Runnable {
    final InstallResultHandler owner;
    final InstallTask info;

    ForegroundNoticeTask(InstallResultHandler installResultHandler, InstallTask installTask) {
        this.owner = installResultHandler;
        this.info = installTask;
    }

    public final void run() {
        if (CommonUtils.isManagerForeground(this.owner.context)) {
            new AppPopupDialog(this.owner.context, this.info.packageName).show();
        }
    }
}
