/*
 * Reacts to package install, uninstall and refresh events for the app-move screen by updating the
 * activity's adapter data. An uninstall removes the matching entry and re-applies the current tab
 * filter. A refresh clears the entry's refreshing flag, updates its version and status, saves it
 * through the app manager and redraws the list. An install posts message 122 to the activity's
 * handler so that MainHandler refreshes the storage figures. Each handler catches and prints its
 * own exceptions, so a failure leaves the list as it was at that point.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.appmove.ManagerAppMoveAct;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;

import java.util.List;

public final class AppInstallReceiver extends
    AppInstallStatusChangeReceiver
{
    final ManagerAppMoveAct activity;

    public AppInstallReceiver (final ManagerAppMoveAct activity) 
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onUninstallFinish (final String packageName) 
    {
        Logger.debug ("update", "onUnInstallFinish");
        // A null package name is ignored; matching here is case-sensitive, unlike the refresh and
        // install paths.
        if (packageName != null)
        {
            try
            {
                final AppMoveAdapter adapter = 
                    ManagerAppMoveAct.getAdapter (activity);
                for (final AppInfo appInfo : adapter.allItems) 
                {
                    if (appInfo.packageName.equals
                            (packageName))
                    {
                        // Removing from the list being iterated is sound only because the loop
                        // breaks straight after, before the iterator advances again.
                        adapter.allItems.remove (appInfo);
                        break;
                    }
                }
                // Rebuilds the visible items from allItems for the tab already shown, so the
                // removed entry drops out of the grid.
                adapter.filterByTab (adapter.tabType);
            }
            catch (final Exception ex) 
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onRefreshFinish (final String packageName) 
    {
        Logger.debug ("update", "onRefreshFinish");
        try 
        {
            AppInfo item = null;
            for (final AppInfo appInfo : 
                     ManagerAppMoveAct.getAdapter (activity).allItems) 
            {
                // The first entry whose package name matches, ignoring case, is taken; if none
                // matches, nothing is changed or redrawn.
                if (appInfo.packageName.equalsIgnoreCase 
                        (packageName)) 
                {
                    item = appInfo;
                    break;
                }
            }
            if (item != null) 
            {
                Logger.debug ("update", 
                              item.packageName + " onRefreshFinish！");
                item.refreshing = false;
                // For state 1 the version is re-read from the package manager and the uninstall
                // status is marked completed. Other states only clear the status text.
                if (item.state == 1) 
                {
                    // If no package info comes back, this throws and the outer catch logs it.
                    // refreshing has already been cleared and nothing is saved.
                    final PackageInfo pi = 
                        ManagerAppMoveAct.getAppManager().queryPackageInfo 
                            (item.packageName);
                    item.state = 1;
                    item.versionCode = pi.versionCode;
                    item.versionName = pi.versionName;
                    item.statusText = 
                        activity.getString (R.string.app_installed);
                    item.status = UninstallStatus.COMPLETED;
                }
                else
                {
                    Logger.debug ("size", "替换安装完成");
                    item.statusText = "";
                }

                // A failed save is only printed, so the in-memory entry keeps its new values and
                // the redraw below still goes ahead.
                try
                {
                    MyApplication.getInstance().appManager.updateApp (item);
                }
                catch (final Exception ex)
                {
                    ex.printStackTrace();
                }
                // refresh followed by notifyDataSetChanged redraws the grid with the updated
                // entry.
                ManagerAppMoveAct.getAdapter (activity).refresh();
                ManagerAppMoveAct.getAdapter (activity).notifyDataSetChanged();
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onInstallFinish (final String packageName)
    {
        Logger.debug ("update", "onInstallFinish");
        // Null and empty package names are both skipped by TextUtils.isEmpty.
        if (TextUtils.isEmpty (packageName) == false) 
        {
            try 
            {
                final List<AppInfo> models = 
                    ManagerAppMoveAct.getAppList (activity);

                for (final AppInfo appInfo : models) 
                {
                    if (appInfo.packageName.equalsIgnoreCase
                            (packageName)) 
                    {
                        break;
                    }
                }

                if (activity.handler != null) 
                {
                    // Removing any pending 122 first collapses a burst of installs into one stats
                    // refresh, sent 50 ms after the last one.
                    activity.
                        handler.removeMessages (122);
                    activity.
                        handler.sendEmptyMessageDelayed (122, 50L);
                }

            }
            catch (final Exception ex) 
            {
                ex.printStackTrace();
            }
        }
    }
}
