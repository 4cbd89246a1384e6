/*
 * Hands the manager service binder to the activity once the bind completes, wrapping it with
 * IManagerService.Stub.asInterface so calls go through the AIDL interface. A disconnect does
 * nothing, so the activity keeps the last reference it was given.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralteza.manager.IManagerService;
import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class AppMoveServiceConnection implements 
    ServiceConnection 
{
    final ManagerAppMoveAct activity;

    public AppMoveServiceConnection (final ManagerAppMoveAct activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected (
                                     final ComponentName name, 
                                     final IBinder service) 
    {
        ManagerAppMoveAct.setManagerService 
            (activity, IManagerService.Stub.asInterface (service));
    }

    @Override
    public final void onServiceDisconnected (final ComponentName name) 
    {
    }
}
