/*
 * Shows the install-mode hint toast through the checker's context on message 0; other messages are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralteza.manager.R;

final class InstallModeHintHandler extends Handler 
{
	final InstallModeChecker checker;

	InstallModeHintHandler(InstallModeChecker checker)
	{
		super();
		this.checker = checker;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what) 
		{
		case 0:
			ToastHelper.showToastResource(checker.context, R.string.install_mode_hint);
			break;
		}
	}
}
