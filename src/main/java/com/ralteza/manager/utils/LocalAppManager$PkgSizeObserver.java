package com.ralteza.manager.utils;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import unnamed.AppInfo;

/**
 * Receives the sizes for one app and counts completed replies on the owning LocalAppManager.
 */
public class LocalAppManager$PkgSizeObserver extends IPackageStatsObserver.Stub
{
    final LocalAppManager owner;
    AppInfo appInfo;

    public LocalAppManager$PkgSizeObserver(LocalAppManager owner)
    {
        this.owner = owner;
    }

    public LocalAppManager$PkgSizeObserver(LocalAppManager owner, AppInfo appInfo)
    {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded)
    {
            try {
                // The reply is used without looking at succeeded.
                appInfo.cacheSize = packageStats.cacheSize;
                appInfo.dataSize = packageStats.dataSize;
                appInfo.codeSize = packageStats.codeSize;
                appInfo.size = packageStats.codeSize + packageStats.dataSize + packageStats.cacheSize;

                // replies come on binder threads: counted one at a time
                synchronized (owner) {
                    owner.pendingSizeCount ++;

                    // notifies once the sizes of all listed apps have arrived
                    if (owner.listCallback != null && owner.appInfoList.size() == owner.pendingSizeCount) {
                        owner.listCallback.onRefresh();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }
}
