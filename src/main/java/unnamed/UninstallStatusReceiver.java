/*
 * Applies package events to the uninstall screen. On an uninstall it schedules a storage refresh
 * and removes the app from both lists. When the removed app is the queue's current one, it
 * advances UninstallQueue: 2002 is posted 500 ms later, or the queue resets if nothing is pending.
 * A refresh updates the matching app's status and stores it through the app manager. An install
 * only schedules the storage refresh.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;
import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

import java.util.Iterator;

public final class UninstallStatusReceiver extends AppInstallStatusChangeReceiver {
  final ManagerAppUninstallAct activity;

  public UninstallStatusReceiver(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onUninstallFinish(String pkg) {
    Logger.debug("update", "onUnInstallFinish");
    try {
      if (this.activity.handler != null) {
        this.activity.handler.removeMessages(122);
        // Delaying by 50 ms and removing the pending 122 collapses events that arrive close
        // together into one storage refresh.
        this.activity.handler.sendEmptyMessageDelayed(122, 50L);
      }
      AppInfo uninstalledApp = null;
      // Package names match without regard to case here. The queue check below uses exact equals.
      Iterator<AppInfo> iterator = ManagerAppUninstallAct.getApps(this.activity).iterator();
      do {
        if (!iterator.hasNext())
          break;
        AppInfo app = iterator.next();
        if (app.packageName.equalsIgnoreCase(pkg)) {
          uninstalledApp = app;
          break;
        }
      } while (true);
      if (uninstalledApp != null) {
        ManagerAppUninstallAct.getApps(this.activity).remove(uninstalledApp);
        ManagerAppUninstallAct.getFilteredApps(this.activity).remove(uninstalledApp);
        // Only the app the queue is waiting on advances the queue. Other removals leave it
        // untouched.
        if (this.activity.uninstaller.current != null && pkg.equals(this.activity.uninstaller.current.packageName)) {
          UninstallQueue queue = this.activity.uninstaller;
          AppInfo current = this.activity.uninstaller.current;
          if (current != null) {
            try {
              if (!TextUtils.isEmpty(current.packageName)) {
                queue.pending.remove(current.packageName);
                // Example: totalCount 3 with 2 apps still pending gives 3 + 1 - 2 = 2.
                queue.remainingCount = queue.totalCount + 1 - queue.pending.size();
                if (queue.timeoutHandler != null)
                  queue.timeoutHandler.removeMessages(2010);
                // The 500 ms gap comes before QueueHandler calls processNext. With nothing
                // pending, the queue resets at once.
                if (queue.pending.size() > 0)
                  try {
                    if (queue.timeoutHandler != null) {
                      queue.timeoutHandler.removeMessages(2002);
                      queue.timeoutHandler.sendEmptyMessageDelayed(2002, 500L);
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                else
                  queue.reset();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        // When no app remains selected, focus returns to the grid.
        if (ManagerAppUninstallAct.updateSelectionCount(this.activity) == 0)
          ManagerAppUninstallAct.getGridView(this.activity).requestFocus();
        ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
        ManagerAppUninstallAct.getMenuPopup(this.activity).dialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onRefreshFinish(String pkg) {
    Logger.debug("update", "onRefreshFinish");
    try {
      AppInfo refreshedApp = null;
      Iterator<AppInfo> iterator = ManagerAppUninstallAct.getApps(this.activity).iterator();
      do {
        if (!iterator.hasNext())
          break;
        AppInfo app = iterator.next();
        if (app.packageName.equalsIgnoreCase(pkg)) {
          refreshedApp = app;
          break;
        }
      } while (true);
      if (refreshedApp != null) {
        Logger.debug("update", refreshedApp.packageName + " onRefreshFinish！");
        refreshedApp.refreshing = false;
        // State 1 reloads the version fields from the installed package and marks the app
        // updatable. Any other state only clears the status text.
        if (refreshedApp.state == 1) {
          PackageInfo info = ManagerAppUninstallAct.getPackageHelper().queryPackageInfo(refreshedApp.packageName);
          refreshedApp.state = 1;
          refreshedApp.versionCode = info.versionCode;
          refreshedApp.versionName = info.versionName;
          refreshedApp.statusText = this.activity.getString(R.string.updatable);
          refreshedApp.status = UninstallStatus.UPDATABLE;
        } else {
          Logger.debug("size", "替换安装完成");
          refreshedApp.statusText = "";
        }
        try {
          // A storage failure is printed so the screen still updates.
          MyApplication.getInstance().appManager.updateApp(refreshedApp);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (ManagerAppUninstallAct.updateSelectionCount(this.activity) == 0)
          ManagerAppUninstallAct.getGridView(this.activity).requestFocus();
        ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
        ManagerAppUninstallAct.getMenuPopup(this.activity).dialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onInstallFinish(String packageName) {
    Logger.debug("update", "onInstallFinish");
    // An empty package name does nothing.
    if (!TextUtils.isEmpty(packageName))
      try {
        Iterator<AppInfo> iterator = ManagerAppUninstallAct.getApps(this.activity).iterator();
        while (iterator.hasNext()) {
          AppInfo app = iterator.next();
          if (app.packageName.equalsIgnoreCase(packageName))
            break;
        }
        // This is the same collapsed 50 ms storage refresh used after an uninstall.
        if (this.activity.handler != null) {
          this.activity.handler.removeMessages(122);
          this.activity.handler.sendEmptyMessageDelayed(122, 50L);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
}
