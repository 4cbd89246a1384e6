/*
 * Links the back button's enabled state to the grid's focus, with a delayed re-enable posted
 * through the activity's handler.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public final class FileGridFocusListener implements View.OnFocusChangeListener
{
	final FileManagerListAct activity;

	public FileGridFocusListener(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean gainFocus) 
	{
		try
	    {
			if (gainFocus)
			{
		    	FileManagerListAct.getBackButton(activity).setEnabled(true);
			}
			else
			{
				// On focus loss the button is disabled, and message 100 enables it again 200 ms
				// later; removing any pending 100 first keeps one re-enable queued.
				FileManagerListAct.getBackButton(activity).setEnabled(false);
				activity.handler.removeMessages(100);
				activity.handler.sendEmptyMessageDelayed(100, 200);
			}
	    }
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
