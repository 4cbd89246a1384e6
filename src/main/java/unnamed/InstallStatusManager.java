/*
 * On construction it builds the InstallResultHandler that reports back to it and registers itself
 * for package-removed broadcasts that use the package data scheme. Uninstall listeners park a task
 * in pendingInfos under its package name; when onUninstallFinish runs for that name, the entry is
 * taken out and handed with the same handler to the app manager's startUpdate. Each notify method
 * sends one broadcast that carries the task under installApkFileInfoKey.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;

import java.util.HashMap;

/**
 * Broadcasts the install states, and installs a pending APK once the app it replaces has been
 * uninstalled (a signature conflict or a downgrade).
 */
public final class InstallStatusManager extends AppInstallStatusChangeReceiver implements InstallStateCallback {
    public InstallModeChecker config;
    public HashMap<String, InstallTask> allInfos = new HashMap();
    /**
     * Holds one entry per package name: adding again replaces the task, and onUninstallFinish
     * takes it out, so one removal restarts a parked task at most once.
     */
    private HashMap<String, InstallTask> pendingInfos = new HashMap();
    public Handler handler = new InstallMessageHandler(this, Looper.getMainLooper());
    private Context context;
    public InstallResultHandler installer;

    public InstallStatusManager(Context context) {
        this.context = context;
        this.installer = new InstallResultHandler(context, this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public final void onUninstallFinish(String packageName) {
        // A removed package with no parked task causes nothing.
        InstallTask info = this.pendingInfos.remove(packageName);
        if (info != null) {
            MyApplication.getInstance().appManager.startUpdate(this.installer, info);
        }
    }

    @Override
    public final void onRefreshFinish(String packageName) {
    }

    @Override
    public final void onInstallFinish(String packageName) {
    }

    public final void notifyStart(InstallTask info) {
        Intent intent = new Intent();
        intent.setAction(ManagerConfig.installStartAction);
        intent.putExtra(ManagerConfig.installApkFileInfoKey, info);
        this.context.sendBroadcast(intent);
    }

    public final void notifySuccess(InstallTask info) {
        Intent intent = new Intent();
        // Success is broadcast under installNormalStartAction, while installSuccessAction is sent
        // from InstallResultHandler.onInstallConflict.
        intent.setAction(ManagerConfig.installNormalStartAction);
        intent.putExtra(ManagerConfig.installApkFileInfoKey, info);
        this.context.sendBroadcast(intent);
    }

    public final void notifyFailed(InstallTask info) {
        Intent intent = new Intent();
        intent.setAction(ManagerConfig.installFailedAction);
        intent.putExtra(ManagerConfig.installApkFileInfoKey, info);
        this.context.sendBroadcast(intent);
    }

    public final void addPending(String packageName, InstallTask info) {
        try {
            // Empty or null package names are ignored so they never become keys.
            if (!TextUtils.isEmpty(packageName)) {
                this.pendingInfos.put(packageName, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removePending(String packageName) {
        try {
            this.pendingInfos.remove(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
