/*
 * Turns per-APK install outcomes into state notifications and follow-up actions for the user.
 * Start and success are forwarded to the InstallStateCallback, onInstallConflict broadcasts the
 * install-success action and posts a foreground popup, and a full failure on a package that is
 * already installed picks one recovery: a delayed uninstall and reinstall, a system-app toast, or
 * a signature-conflict dialog. The uninstall paths cast the stored context to ManagerService, so
 * they reach the uninstall only when this handler was built with that service; any other context
 * fails the cast inside a caught block.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

public final class InstallResultHandler implements InstallCallback {
    public InstallModeChecker installConfig;
    /**
     * Bound to the main looper whichever thread builds this object, so the tasks it posts run on
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    InstallStateCallback callback;

    public InstallResultHandler(Context context, InstallStateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void onInstallStart(InstallTask info) {
        if (this.callback != null && info != null) {
            this.callback.notifyStart(info);
        }
    }

    public final void onInstallSuccess(InstallTask info) {
        // Unlike start, success is reported only when the task has a non-empty package name.
        if (this.callback != null && info != null && !TextUtils.isEmpty(info.packageName)) {
            this.callback.notifySuccess(info);
        }
    }

    public final void onInstallFailed(InstallTask info, boolean notifyOnly) {
        try {
            if (info != null) {
                Logger.debug("selfup", info.packageName + " install failed! and tag is " + info.tag);
                // With notifyOnly true, which ApkInstallTask always passes, only the failure
                // notice is sent; false also runs the recovery below.
                if (notifyOnly) {
                    if (this.callback != null && info != null) {
                        this.callback.notifyFailed(info);
                    }
                } else {
                    if (this.callback != null && info != null) {
                        this.callback.notifyFailed(info);
                    }
                    // Recovery applies only when the package is already on the device;
                    // reinstallFlag 1 takes precedence over systemApp, and the uninstall is posted
                    // to run 500 ms later on the main thread.
                    if (MyApplication.getInstance().appManager.isInstalled(info.packageName)) {
                        if (info.reinstallFlag == 1) {
                            try {
                                Logger.debug("lottery", info.packageName + " 已经安装，开始卸载重装");
                                this.mainHandler.postDelayed(new RemoteUninstallTask(this, info), 500L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (info.systemApp == 1) {
                            try {
                                // Warning types 0 and 2 show the general cannot-update toast, type
                                // 1 shows the variant string, and any other value shows nothing.
                                switch (info.systemWarningType) {
                                    case 0:
                                    case 2:
                                        Logger.debug("lottery", info.packageName + " 已经安装，系统应用，弹出“系统应用无法更新”警告");
                                        ToastHelper.showLongToast(this.context.getString(R.string.system_app_no_update));
                                        break;
                                    case 1:
                                        Logger.debug("lottery", info.packageName + " 已经安装，系统应用，弹出“系统应用无法更新”警告");
                                        ToastHelper.showLongToast(this.context.getString(R.string.system_app_no_update_here));
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            Logger.debug("lottery", info.packageName + " 已经安装，非系统应用，签名冲突，弹出签名冲突弹框");
                            String appName = info != null ? info.appName : "";
                            // Confirm uninstalls the package and parks the task to install again
                            // after removal; cancel drops any parked entry for the package.
                            new SignatureConflictDialog(this.context).setAppName(appName)
                                    .setConfirmListener(new UninstallClickListener(this, info))
                                    .setCancelListener(new RemovePendingClickListener(this, info)).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onInstallConflict(InstallTask info) {
        if (info != null && info.packageName != null) {
            this.context.sendBroadcast(new Intent(ManagerConfig.installSuccessAction).putExtra(ManagerConfig.installApkFileInfoKey, info));
            this.mainHandler.post(new ForegroundNoticeTask(this, info));
        }
    }
}
