package unnamed;

import android.os.Handler;
import android.os.Message;

final class InstallResultHandler2 extends Handler 
{
	final InstallModeChecker checker;

	InstallResultHandler2(InstallModeChecker checker)
	{
		// The no-argument Handler binds to the looper of the thread that creates it.
		super();
		this.checker = checker;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what) 
		{
		case 0:
			ToastHelper.showToastResource(checker.context, 2131296403);
			break;
		}
	}
}
