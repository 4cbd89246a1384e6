/*
 * Debounces delete clicks: each click replaces any pending message 1 with one posted 200 ms later,
 * which the handler turns into a background delete.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public final class ScheduleDeleteListener implements View.OnClickListener
{
	final FileManagerListAct activity;

	public ScheduleDeleteListener(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.handler.removeMessages(1);
		activity.handler.sendEmptyMessageDelayed(1, 200);
	}
}
