/*
 * Installs a batch of APKs one after another on the thread that calls run, reporting each through
 * an InstallCallback. For every non-null task it signals the start, passes the task's APK path
 * with the stored InstallModeChecker to ApkInstaller.installApk, and turns the returned code into
 * one outcome callback. A null listener lets the installs run with no reports, and a null task
 * array does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ApkInstallTask implements Runnable {
    private InstallModeChecker config;
    private Context context;
    private InstallCallback listener;
    public Handler handler;
    private InstallTask[] apkInfos;

    public ApkInstallTask(InstallModeChecker config, Context context, InstallCallback listener, InstallTask... infos) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        this.apkInfos = infos;
        this.handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    }

    public final void run() {
        if (this.apkInfos != null) {
            for (InstallTask task : this.apkInfos) {
                if (task != null) {
                    if (this.listener != null) {
                        this.listener.onInstallStart(task);
                    }
                    // Code 1 (an ADB or root install succeeded) goes to onInstallConflict, code 2
                    // (the system install screen was launched) goes to onInstallSuccess, and every
                    // other code, such as -3 or -1000000, goes to onInstallFailed with true.
                    switch (ApkInstaller.installApk(this.config, this.context, task.apkPath)) {
                        case 1:
                            if (this.listener != null) {
                                this.listener.onInstallConflict(task);
                                break;
                            }
                            break;
                        case 2:
                            if (this.listener != null) {
                                this.listener.onInstallSuccess(task);
                                break;
                            }
                            break;
                        default:
                            if (this.listener != null) {
                                Logger.debug("size", "install(ApkFileInfo info) default: ");
                                this.listener.onInstallFailed(task, true);
                                break;
                            }
                            break;
                    }
                }
            }
        }
    }
}
