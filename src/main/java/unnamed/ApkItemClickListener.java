/*
 * Handles a tap on a grid item by sending an install request for that APK to the activity's remote
 * service, then marking the item as selected. The item comes from the activity's adapter at the
 * tapped position. The view's tag tells whether the item is already installing.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

//监听列表项点击，安装对应的 APK
public final class ApkItemClickListener
implements AdapterView.OnItemClickListener {
	
	 final ManagerApkFileManagerAct activity;
	
	public ApkItemClickListener(ManagerApkFileManagerAct managerApkFileManagerAct) {
		this.activity = managerApkFileManagerAct;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ApkInfo apkInfo = ManagerApkFileManagerAct.getAdapter(this.activity).items.get(position);
        try {
            // A null item is skipped, and so is a view whose tag already holds the installing
            // text, so tapping an item tagged as installing sends nothing.
            if (apkInfo != null && !this.activity.getString(R.string.apk_action_installing).equals(view.getTag(R.string.apk_action_tag))) {
                InstallTask installTask = new InstallTask(apkInfo.packageName, apkInfo.versionCode, apkInfo.versionName, apkInfo.path);
                installTask.installType = 1;
                installTask.apkPath = apkInfo.path;
                installTask.appName = apkInfo.appLabel;
                try {
                    Logger.debug("size", "****** file info = " + installTask.packageName);
                    this.activity.managerService.remoteInstallApk(installTask);
                }
                catch (RemoteException exception) {
                    // When the remote call fails the method returns here, so the item is not
                    // marked as selected; any other exception, such as a position outside the
                    // list, ends in the outer catch.
                    exception.printStackTrace();
                    return;
                }
                this.activity.updateSelection(installTask, true);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
