/*
 * Main message dispatcher of the uninstall screen. Each message code picks one UI update on the
 * activity, such as redrawing the grid, showing a toast, writing the count title or refreshing
 * storage info. Every case returns after its work. Any exception is printed rather than thrown, so
 * one failed update does not stop later messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralteza.manager.R;
import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

import java.util.Collections;
import java.util.Iterator;

public final class UninstallHandler extends Handler {
  final ManagerAppUninstallAct activity;

  public UninstallHandler(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        // Message 124 carries the sort mode in arg1 and is posted by ModeChangeListener and
        // UninstallRefreshCallback.
        case 124:
          switch (msg.arg1) {
            // Mode 1 shows the grid only after a refresh has completed, sorting by weight first
            // while mode 1 is still chosen; otherwise the loading spinner stays up.
            case 1:
              ManagerAppUninstallAct.markReady(this.activity);
              if (ManagerAppUninstallAct.isRefreshed(this.activity)) {
                ManagerAppUninstallAct.getGridView(this.activity).setVisibility(View.VISIBLE);
                ManagerAppUninstallAct.getMenuPopup(this.activity).loadingView.setVisibility(View.GONE);
                try {
                  if (ManagerAppUninstallAct.getSortMode(this.activity) == 1)
                    Collections.sort(this.activity.apps, new AppWeightComparator(this.activity));
                } catch (Exception e) {
                  e.printStackTrace();
                }
                if (ManagerAppUninstallAct.getAdapter(this.activity) != null)
                  ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
              } else {
                ManagerAppUninstallAct.getMenuPopup(this.activity).loadingView.setVisibility(View.VISIBLE);
                ManagerAppUninstallAct.getGridView(this.activity).setVisibility(View.GONE);
              }
              return;
            // Mode 2 shows the grid at once and turns on the adapter's selection mode before
            // redrawing.
            case 2:
              ManagerAppUninstallAct.getGridView(this.activity).setVisibility(View.VISIBLE);
              ManagerAppUninstallAct.getMenuPopup(this.activity).loadingView.setVisibility(View.GONE);
              ManagerAppUninstallAct.markReady(this.activity);
              if (ManagerAppUninstallAct.getAdapter(this.activity) != null) {
                ManagerAppUninstallAct.getAdapter(this.activity).selectionMode = true;
                ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
              }
              return;
            // Mode 0 rebuilds the shown list from the filtered list. apps is cleared and refilled
            // in filtered order, which undoes any weight sort applied in mode 1.
            case 0:
              ManagerAppUninstallAct.markReady(this.activity);
              ManagerAppUninstallAct.getGridView(this.activity).setVisibility(View.VISIBLE);
              ManagerAppUninstallAct.getMenuPopup(this.activity).loadingView.setVisibility(View.GONE);
              if (ManagerAppUninstallAct.getApps(this.activity) != null) {
                ManagerAppUninstallAct.getApps(this.activity).clear();
                Iterator<AppInfo> iterator = ManagerAppUninstallAct.getFilteredApps(this.activity).iterator();
                // The update clause adds the app after the body reads it, so each filtered entry
                // is copied exactly once.
                for (AppInfo app; iterator.hasNext(); ManagerAppUninstallAct.getApps(this.activity).add(app)) {
                  app = iterator.next();
                }
              }
              if (ManagerAppUninstallAct.getAdapter(this.activity) != null)
                ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
              return;
            default:
          }
          return;
        // Message 25 only redraws the grid, and only when an adapter exists.
        case 25:
          if (ManagerAppUninstallAct.getAdapter(this.activity) != null)
            ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
          return;
        // Message 21 always hides the loading view. The grid is redrawn only when msg.obj holds an
        // AppInfo.
        case 21:
          ManagerAppUninstallAct.getLoadingView(this.activity).setVisibility(View.GONE);
          AppInfo app = (AppInfo)msg.obj;
          if (app != null)
            ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
          return;
        case 50:
          ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
          return;
        // Message 24 shows the no-app toast. UninstallLoadAppsTask removes any pending 24 when it
        // starts loading.
        case 24:
          Toast.makeText(this.activity, R.string.no_app, Toast.LENGTH_SHORT).show();
          return;
        // Message 108 carries a package name in msg.obj, which is placed before the completion
        // text. A null name shows nothing.
        case 108:
          String pack = (String)msg.obj;
          if (pack != null)
            ToastHelper.showShortToast(pack + this.activity.getString(R.string.current_setup_completed));
          return;
        // Message 101 writes the adapter's item count into the title through the apk_count format.
        // AppListObserver posts it on every data change.
        case 101:
          ManagerAppUninstallAct.getTitleView(this.activity).setText(this.activity.getString(R.string.apk_count, Integer.valueOf(ManagerAppUninstallAct.getAdapter(this.activity).getCount())));
          return;
        // UninstallRefreshCallback posts 120 when the sort mode is not 1. It only redraws the
        // grid.
        case 120:
          if (ManagerAppUninstallAct.getAdapter(this.activity) != null)
            ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
          return;
        // UninstallStatusReceiver posts 122 50 ms after an install or uninstall finishes.
        case 122:
          ManagerAppUninstallAct.refreshStorageInfo(this.activity);
          return;
        default:
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
