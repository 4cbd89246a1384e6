/*
 * Keeps the application's handle to the bound manager service in step with the binding state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralteza.manager.IManagerService;
import com.ralteza.manager.MyApplication;

public final class ManagerServiceConnection implements ServiceConnection {
	final MyApplication app;

	public ManagerServiceConnection(MyApplication app) {
		this.app = app;
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		Log.d("MyApplication", "onServiceDisconnected");
		// On disconnect, the handle is set to null and the stored service intent is cleared, so
		// users of the handle must check for null.
		MyApplication.setManagerService(this.app, null);
		MyApplication.clearServiceIntent(this.app);
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		// The raw binder is wrapped in the generated interface proxy before it is stored.
		MyApplication.setManagerService(this.app, IManagerService.Stub.asInterface(iBinder));
		Log.d("MyApplication", "onServiceConnected");
	}
}
