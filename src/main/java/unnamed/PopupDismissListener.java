/*
 * Dismiss listener bound to the uninstall activity. Dismissing the popup triggers nothing because
 * onDismiss is empty.
 */
package unnamed;

import android.widget.PopupWindow;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  final ManagerAppUninstallAct activity;

  public PopupDismissListener(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss() {
  }
}
