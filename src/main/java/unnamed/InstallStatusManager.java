package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public final class InstallStatusManager implements InstallStateCallback {
    public InstallModeChecker config;
    public HashMap<String, InstallTask> allInfos = new HashMap();
    private HashMap<String, InstallTask> pendingInfos = new HashMap();
    public Handler handler = new InstallMessageHandler(this, Looper.getMainLooper());
    private Context context;
    public InstallResultHandler installer;

    public InstallStatusManager(Context context) {
        this.context = context;
        this.installer = new InstallResultHandler(context, this);
    }

    public final void notifyStart(InstallTask info) {
        Intent intent = new Intent();
        intent.setAction(ManagerConfig.installStartAction);
        intent.putExtra(ManagerConfig.installApkFileInfoKey, info);
        this.context.sendBroadcast(intent);
    }

    public final void notifySuccess(InstallTask info) {
        Intent intent = new Intent();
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
