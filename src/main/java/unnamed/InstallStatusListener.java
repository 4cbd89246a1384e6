/*
 * Reacts to package install, uninstall and refresh broadcasts by bringing the APK screen up to
 * date. All three handlers take the same steps in the same order: clear the activity's app cache
 * if there is one, give focus back to the stored focused view, rebuild the list while installs are
 * pending, then set the status of the row for that package in the adapter. Only the status value
 * differs: 0 after uninstall, 2 after install or refresh.
 */
package unnamed;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;

//监听安装、卸载事件
public final class InstallStatusListener extends AppInstallStatusChangeReceiver {
	 final ManagerApkFileManagerAct activity;
	 
	 public InstallStatusListener(ManagerApkFileManagerAct managerApkFileManagerAct) {
		this.activity = managerApkFileManagerAct;
	}

	  	@Override
	  	public final void onUninstallFinish(String packageName) {
	  		Logger.debug("update","onUnInstallFinish");
	  		if(ManagerApkFileManagerAct.getAppCache(this.activity)!=null) {
	  			ManagerApkFileManagerAct.getAppCache(this.activity).clear();
	  		}
	  		if(ManagerApkFileManagerAct.getFocusedView(this.activity)!=null) {
	  			ManagerApkFileManagerAct.getFocusedView(this.activity).requestFocus();
	  		}
	  		// The list is rebuilt only while the pending collection filled by ApkItemListener
	  		// holds any task; otherwise only the row's status changes.
	  		if(ManagerApkFileManagerAct.getPendingInstalls(this.activity).size()!=0) {
	  			ManagerApkFileManagerAct.refreshList(this.activity);
	  		}
	  		//ItemStatus为未安装
	  		ManagerApkFileManagerAct.getAdapter(this.activity).setItemStatus(0, packageName);
	  	}
	  	
	  	@Override
	  	public final void onRefreshFinish(String packageName) {
	  		Logger.debug("update","onRefreshFinish");
	  		if(ManagerApkFileManagerAct.getAppCache(this.activity)!=null) {
	  			ManagerApkFileManagerAct.getAppCache(this.activity).clear();
	  		}
	  		if(ManagerApkFileManagerAct.getFocusedView(this.activity)!=null) {
	  			ManagerApkFileManagerAct.getFocusedView(this.activity).requestFocus();
	  		}
	  		if(ManagerApkFileManagerAct.getPendingInstalls(this.activity).size()!=0) {
	  			ManagerApkFileManagerAct.refreshList(this.activity);
	  		}
	  		//ItemStatus变为已安装
	  		ManagerApkFileManagerAct.getAdapter(this.activity).setItemStatus(2, packageName);
	  	}
	  	
	  	@Override
	  	public final void onInstallFinish(String packageName) {
	  		Logger.debug("update","onInstallFinish");
	  		if(ManagerApkFileManagerAct.getAppCache(this.activity)!=null) {
	  			ManagerApkFileManagerAct.getAppCache(this.activity).clear();
	  		}
	  		if(ManagerApkFileManagerAct.getFocusedView(this.activity)!=null) {
	  			ManagerApkFileManagerAct.getFocusedView(this.activity).requestFocus();
	  		}
	  		if(ManagerApkFileManagerAct.getPendingInstalls(this.activity).size()!=0) {
	  			ManagerApkFileManagerAct.refreshList(this.activity);
	  		}
	  		//ItemStatus变为已安装
	  		ManagerApkFileManagerAct.getAdapter(this.activity).setItemStatus(2, packageName);
	  	}
}
