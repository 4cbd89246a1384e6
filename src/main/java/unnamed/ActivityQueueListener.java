/*
 * Implements QueueListener by holding the uninstall activity; it declares no methods of its own.
 */
package unnamed;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class ActivityQueueListener implements QueueListener {
  final ManagerAppUninstallAct activity;

  public ActivityQueueListener(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }
}
