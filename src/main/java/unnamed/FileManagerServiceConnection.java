/*
 * Stores the manager service interface on the activity once it is bound, wrapping the binder
 * through the AIDL stub so click handlers can send install requests.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralteza.manager.IManagerService;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public class FileManagerServiceConnection implements ServiceConnection
{
	final FileManagerListAct activity;

	public FileManagerServiceConnection(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) 
	{
		FileManagerListAct.setManagerService(activity, IManagerService.Stub.asInterface(binder));
	}

	/**
	 * Disconnection leaves the stored service reference as it is.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) 
	{
		
	}
}
