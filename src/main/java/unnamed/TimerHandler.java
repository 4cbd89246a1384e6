/*
 * Handler on the given looper that, on message 0, refreshes the owner's installer if it is still
 * present and posts itself again every 6 seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimerHandler extends Handler {

	final LooperThread owner;
	
	TimerHandler(LooperThread owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) 
    {
	 super.handleMessage(msg);
	 
	 switch (msg.what)
	 {
	 case 0:
		AdbInstaller installer = owner.installerRef.get();
		if (installer != null)
			installer.refresh();
		
		// Posted again whether or not the installer is still present.
		this.sendEmptyMessageDelayed(0, 6000);
		 break;
	 }
	 
    }
}
