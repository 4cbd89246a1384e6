/*
 * Back-button handler that goes up one directory and rescans it, or closes the activity when
 * already at the mount point or with no current path.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

import java.io.File;

public final class ParentDirClickListener implements View.OnClickListener
{
	final FileManagerListAct activity;

	public ParentDirClickListener(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) 
	{
		// equals is called on the mount point, so a null current path passes the first test, fails
		// the null check and ends in finish.
		if (!FileManagerListAct.getMountPoint(activity).equals(FileManagerListAct.getCurrentPath(activity)) 
				&& FileManagerListAct.getCurrentPath(activity) != null)
		{
			FileManagerListAct.setCurrentPath(activity, new File(FileManagerListAct.getCurrentPath(activity)).getParent());
			
			if (FileManagerListAct.getEmptyView(activity).getVisibility() == View.VISIBLE)
			{
				FileManagerListAct.getEmptyView(activity).setVisibility(View.GONE);
			}
			FileManagerListAct.getLoader(activity);
			// Passes true as the fourth flag, where the descent on item click passes false.
			FileScanner.scanDirectory(FileManagerListAct.getCurrentPath(activity), FileManagerListAct.getItemFactory(activity), false, true, activity);
		} 
		else 
		{
			activity.finish();
		}

	}
}
