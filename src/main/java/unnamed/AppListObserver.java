/*
 * Reacts to adapter data events by posting message 101 again to the activity's handler and then
 * calling showEmptyState. Changed and invalidated events take the same path.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class AppListObserver extends DataSetObserver {
  final ManagerAppUninstallAct activity;

  public AppListObserver(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged() {
    // Removing before sending keeps at most one 101 pending, so a burst of changes yields one
    // title update.
    this.activity.handler.removeMessages(101);
    this.activity.handler.sendEmptyMessage(101);
    this.activity.showEmptyState();
  }

  @Override
  public final void onInvalidated() {
    this.activity.handler.removeMessages(101);
    this.activity.handler.sendEmptyMessage(101);
    this.activity.showEmptyState();
  }
}
