/*
 * Receives install broadcasts and forwards the InstallTask carried under
 * ManagerConfig.installApkFileInfoKey to an InstallEventListener. The start action maps to
 * onStart, the normal-start action to onSuccess, and the failed action to onFailed.
 */
package com.ralteza.manager.utils.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.InstallEventListener;
import unnamed.InstallTask;
import unnamed.ManagerConfig;

public class ServiceInstallReceiver extends BroadcastReceiver {

    /**
     * Set only by the constructor and may be null. While it is null, every broadcast is ignored.
     */
    private InstallEventListener listener;

    public ServiceInstallReceiver(InstallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than these three, and intents without the task extra, are dropped with no
        // callback.
        if (ManagerConfig.installStartAction.equals(intent.getAction())) {
            InstallTask fileInfo = intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey);
            if (fileInfo != null && listener != null) {
                listener.onStart(fileInfo);
            }
        } else if (ManagerConfig.installNormalStartAction.equals(intent.getAction())) {
            InstallTask fileInfo = intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey);
            if (fileInfo != null && listener != null) {
                listener.onSuccess(fileInfo);
            }
        } else if (ManagerConfig.installFailedAction.equals(intent.getAction())) {
            InstallTask fileInfo = intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey);
            if (fileInfo != null && listener != null) {
                listener.onFailed(fileInfo);
            }
        }
    }
}
