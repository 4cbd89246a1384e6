/*
 * Turns a sort-mode change into a delayed message 124 on the activity's handler. UninstallHandler
 * reads the mode from arg1 and redraws the grid to match.
 */
package unnamed;

import android.os.Message;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class ModeChangeListener implements ModeListener {
  final ManagerAppUninstallAct activity;

  public ModeChangeListener(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onModeChanged(int mode) {
    try {
      // A report of the mode already in use is ignored.
      if (mode != ManagerAppUninstallAct.getSortMode(this.activity)) {
        ManagerAppUninstallAct.setSortMode(this.activity, mode);
        if (this.activity.handler != null) {
          // Dropping any pending 124 means only the last mode chosen within 300 ms is applied.
          this.activity.handler.removeMessages(124);
          Message msg = new Message();
          msg.what = 124;
          msg.arg1 = mode;
          this.activity.handler.sendMessageDelayed(msg, 300L);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
