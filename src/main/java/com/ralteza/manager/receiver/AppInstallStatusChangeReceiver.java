package com.ralteza.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns package broadcasts into calls with the package name: removed (not as part of a replace),
 * added while replacing, and added.
 */
public abstract class AppInstallStatusChangeReceiver extends BroadcastReceiver {

    public AppInstallStatusChangeReceiver() {
    }

    public abstract void onUninstallFinish(String packageName);

    public abstract void onRefreshFinish(String packageName);

    public abstract void onInstallFinish(String packageName);

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // The removal half of a replace is followed by an added broadcast with EXTRA_REPLACING.
            if (!replacing) {
                onUninstallFinish(packageName);
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (replacing) {
                onRefreshFinish(packageName);
            } else {
                onInstallFinish(packageName);
            }
        }
    }
}
