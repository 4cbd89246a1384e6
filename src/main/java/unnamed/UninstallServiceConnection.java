/*
 * Connects the uninstall activity to the manager service. On connection the binder is wrapped as
 * IManagerService through the AIDL Stub and handed to the activity. Disconnection is ignored, so
 * this callback never clears the activity's reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralteza.manager.IManagerService;
import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class UninstallServiceConnection implements ServiceConnection {
  final ManagerAppUninstallAct activity;
  
  public UninstallServiceConnection(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    ManagerAppUninstallAct.setManagerService(this.activity, IManagerService.Stub.asInterface(service));
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
  }
}
