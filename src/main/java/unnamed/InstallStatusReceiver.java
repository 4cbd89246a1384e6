/*
 * Updates apk items in the file list when an install-success broadcast arrives. It reads the
 * install task from the intent; for each type 3 item with the same package name it recomputes the
 * install status from the package manager, and it clears the checked flag only when the version
 * code also matches. The adapter is notified once, and any exception is logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public final class InstallStatusReceiver extends BroadcastReceiver
{
    final FileManagerListAct activity;

    public InstallStatusReceiver(FileManagerListAct activity)
    {
        super();
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent)
    {    	
    	try
    	{
	        if (ManagerConfig.installSuccessAction.equals(intent.getAction()))
	        {
	            // With no task extra this yields null, and the update is skipped.
	            InstallTask installTask = (InstallTask)intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey);

	            // refresh the install state of the apk items matching the installed package
	            if (installTask != null && !TextUtils.isEmpty(installTask.packageName)
	            	&& FileManagerListAct.getFileItems(activity) != null && FileManagerListAct.getFileItems(activity).size() > 0)
	            {
	            	for (int i = 0; i < FileManagerListAct.getFileItems(activity).size(); i ++)
	            	{
	            		FileItem fileItem = FileManagerListAct.getFileItems(activity).get(i);

	            		if (fileItem != null)
	            		{
		            		if (fileItem.type == 3 && fileItem.packageName != null && fileItem.packageName.equals(installTask.packageName))
		            		{	
		            			// A different version of the same package keeps its checked flag
		            			// but still gets a fresh install status.
		            			if (fileItem.versionCode == installTask.versionCode)
			            		{
			            			fileItem.checked = false;
			            		}
		            			fileItem.installStatus = FileItem.getInstallStatus(activity.getPackageManager(), fileItem.packageName, fileItem.versionCode);
		            		}
	            		}
	            	}
	            	// Notified once after the loop, not once per matched item.
	            	FileManagerListAct.getAdapter(activity).notifyDataSetChanged();
	            }
	        }
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }
}
