/*
 * Runs when app sizes have been refreshed. It marks the activity refreshed. In sort mode 1 it
 * posts 124 with arg1 1 at once, so UninstallHandler shows the grid sorted by weight. In any other
 * mode it posts 120 to redraw.
 */
package unnamed;

import android.os.Message;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class UninstallRefreshCallback implements AppSizesCallback {
  final ManagerAppUninstallAct activity;

  public UninstallRefreshCallback(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh() {
    try {
      ManagerAppUninstallAct.markRefreshed(this.activity);
      if (ManagerAppUninstallAct.getSortMode(this.activity) == 1) {
        if (this.activity.handler != null) {
          this.activity.handler.removeMessages(124);
          Message msg = new Message();
          msg.what = 124;
          msg.arg1 = 1;
          this.activity.handler.sendMessage(msg);
        }
      } else if (this.activity.handler != null)
        this.activity.handler.sendEmptyMessage(120);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
