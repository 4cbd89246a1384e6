/*
 * Loads the app list off the main thread and merges it into the activity's apps list. Back on the
 * main thread, it copies apps into the filtered list and updates the views. The background step
 * sorts the scanned list newest-first by install time. It adds only apps whose package name is not
 * already present, so repeated loads create no duplicates. The background result is always null,
 * so onPostExecute works from the activity's lists rather than its argument.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class UninstallLoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
  final ManagerAppUninstallAct activity;
  /**
   * The constructor sets this to true. When it is true and the adapter has items, the grid takes
   * focus and selects the first item after loading.
   */
  public boolean requestFocusOnLoad = false;

  @Override
  protected final void onPostExecute(List<AppInfo> result) {
    try {
      ManagerAppUninstallAct.getLoadingView(this.activity).setVisibility(View.GONE);
      // An adapter with no items shows the empty state and skips the copy. A null adapter takes
      // the copy path.
      if (ManagerAppUninstallAct.getAdapter(this.activity) != null && ManagerAppUninstallAct.getAdapter(this.activity).getCount() == 0)
        this.activity.showEmptyState();
      else {
        // The filtered list becomes a copy of apps in the same order, ready for mode 0 to restore
        // later.
        ManagerAppUninstallAct.getFilteredApps(this.activity).clear();
        Iterator<AppInfo> iterator = ManagerAppUninstallAct.getApps(this.activity).iterator();
        while (iterator.hasNext()) {
          ManagerAppUninstallAct.getFilteredApps(this.activity).add(iterator.next());
        }
        if (ManagerAppUninstallAct.getMenuPopup(this.activity) != null)
          ManagerAppUninstallAct.getMenuPopup(this.activity).showState(2);
      }
      if (ManagerAppUninstallAct.getAdapter(this.activity) != null)
        ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
      // Selecting index 0 puts the cursor on the first app after each load.
      if (this.requestFocusOnLoad && ManagerAppUninstallAct.getAdapter(this.activity) != null && ManagerAppUninstallAct.getAdapter(this.activity).getCount() > 0) {
        ManagerAppUninstallAct.getGridView(this.activity).requestFocus();
        ManagerAppUninstallAct.getGridView(this.activity).setSelection(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final List<AppInfo> doInBackground(Void[] params) {
    return this.loadApps();
  }

  public UninstallLoadAppsTask(ManagerAppUninstallAct activity) {
    this.activity = activity;
    this.requestFocusOnLoad = true;
  }
  
  private List<AppInfo> loadApps() {
    try {
      if (this.activity.handler != null) {
        this.activity.handler.removeMessages(24);
        // When the adapter is empty, message 103 is sent again so that only one stays pending.
        if (ManagerAppUninstallAct.getAdapter(this.activity).getCount() <= 0) {
          this.activity.handler.removeMessages(103);
          this.activity.handler.sendEmptyMessage(103);
        }
      }
      // The scanner receives the activity's refresh callback, and its result is sorted before the
      // merge.
      List<AppInfo> apps = sortApps(ManagerAppUninstallAct.getAppScanner().loadAppList(ManagerAppUninstallAct.getRefreshCallback(this.activity)));
      if (apps != null && ManagerAppUninstallAct.getApps(this.activity) != null)
        for (Iterator<AppInfo> iterator = apps.iterator(); iterator.hasNext();) {
          AppInfo app = iterator.next();
          boolean found = false;
          // Each scanned app is compared against every existing entry. With n scanned and m
          // existing apps, this costs up to n*m comparisons. Null entries are skipped.
          for (int i = 0; i < ManagerAppUninstallAct.getApps(this.activity).size(); i++)
            if (ManagerAppUninstallAct.getApps(this.activity).get(i) != null && ManagerAppUninstallAct.getApps(this.activity).get(i).packageName.equals(app.packageName)) {
              found = true;
              break;
            }
          if (!found)
            ManagerAppUninstallAct.getApps(this.activity).add(app);
        }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  
  @SuppressWarnings("unchecked")
  private List<AppInfo> sortApps(List<AppInfo> apps) {
    // A null list is returned as null. A failed sort is printed and the list is still returned.
    if (apps != null)
      try {
        Collections.sort(apps, new AppKeyComparator(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    else
      apps = null;
    return apps;
  }
}
