/*
 * Runnable that gives focus back to the activity's focused view when that view exists but has lost
 * focus. It does nothing otherwise.
 */
package unnamed;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class FocusRestorer implements Runnable {
  final ManagerAppUninstallAct activity;
  
  public FocusRestorer(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (ManagerAppUninstallAct.getFocusedView(this.activity) != null && !ManagerAppUninstallAct.getFocusedView(this.activity).hasFocus())
      ManagerAppUninstallAct.getFocusedView(this.activity).requestFocus();
  }
}
