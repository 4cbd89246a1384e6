/*
 * Handles a tap on a file grid item by checking that its path exists and is readable, then
 * entering a directory or opening the file by its type code. A directory is rescanned through
 * FileScanner and becomes the current path, with the back button showing the folder name. Type 3
 * items are sent for install through the bound manager service and marked checked; types 2, 1 and
 * 4 go to the video, image and audio openers, and any other type goes to the generic opener.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralteza.manager.R;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

import java.io.File;

public final class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final FileManagerListAct activity;

	public FileItemClickListener(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
	{
		// The tapped position indexes the activity's item list directly, so that list must be in
		// the grid's order.
		FileItem fileItem = FileManagerListAct.getFileItems(activity).get(position);
		String path = fileItem.path;

		// Existence is checked before readability, each with a short toast.
		if (!new File(path).exists())
		{
			Toast.makeText(activity, R.string.notFileExist, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!fileItem.readable)
		{
			Toast.makeText(activity, R.string.cantReadable, Toast.LENGTH_SHORT).show();
			return;
		}
		if (fileItem.directory)
		{
			FileManagerListAct.getLoader(activity);
	        FileScanner.scanDirectory(fileItem.path, FileManagerListAct.getItemFactory(activity), false, false, activity);
	        FileManagerListAct.setCurrentPath(activity, fileItem.path);
	        // The previous-path field receives the item's name, not its path, and that name
	        // becomes the back button label.
	        FileManagerListAct.setPreviousPath(activity, fileItem.name);

	        FileManagerListAct.getBackButton(activity).setText(FileManagerListAct.getPreviousPath(activity));
		}
		else
		{
			if (fileItem.type == 3)
			{
				// The task carries package name and version code, which the install broadcast
				// receiver later compares against file items.
				InstallTask installTask = new InstallTask(fileItem.packageName, fileItem.versionCode, fileItem.versionName, path);
				installTask.installType = 1;
				installTask.apkPath = path;
				installTask.appName = fileItem.appLabel;
				installTask.status = 0;

				try
				{
					// Without a bound service the install request is not sent, yet the item is
					// still marked checked below.
					if (activity.managerService != null)       
					{	
						Logger.debug("size", "****** file info = " + installTask.packageName);
						activity.managerService.remoteInstallApk(installTask);                       
					}
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
				// The install broadcast receiver clears this flag when the same package and
				// version code report success.
				fileItem.checked = true;
				if (FileManagerListAct.getAdapter(activity) != null)
				{
					FileManagerListAct.getAdapter(activity).notifyDataSetChanged();
				}
			}
			else if (fileItem.type == 2)
			{
				FileManagerListAct.playVideo(activity, path);
			}
			else if (fileItem.type == 1)
			{
				FileManagerListAct.openImage(activity, path);
			}
			else if (fileItem.type == 4)
			{
				FileManagerListAct.playAudio(activity, path);
			}
			else
			{
				FileManagerListAct.openFile(activity , path);
			}
			FileManagerListAct.splitByDot(path);
		}
	}
}
