/*
 * Hands the bound manager service to ManagerApkFileManagerAct. On connect, the raw binder is
 * wrapped as an IManagerService and passed to the activity's static setter. A disconnect changes
 * nothing here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralteza.manager.IManagerService;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class ApkFileManagerServiceConnection implements ServiceConnection {
    final ManagerApkFileManagerAct activity;

    public ApkFileManagerServiceConnection(ManagerApkFileManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ManagerApkFileManagerAct.setManagerService(activity, IManagerService.Stub.asInterface(iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
