/*
 * Builds a FileItem for a file whose extension is apk in any case, first with its file attributes
 * and then with the label, package name, version and install status read from the archive through
 * the PackageManager taken from the context. The flag passed to create decides what happens when
 * the archive cannot be parsed: true yields null, while false keeps the item with only its file
 * fields. An exception while reading the file attributes gives null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

/**
 * 针对APK文件封装的文件实体工厂，用于创建APK文件实体
 */
public final class ApkFileItemFactory implements FileItemFactory{
	private PackageManager packageManager;
	public ApkFileItemFactory(Context context){
		this.packageManager = context.getPackageManager();
	
	}//public

	@Override
	public final Object create(File file, boolean flag) {
		return createApkItem(file, flag);
	
	}
	
	/**
	 * 创建APK实例
	 * @param file
	 * @param flag
	 * @return
	 */
	private FileItem createApkItem(File file, boolean flag){
		FileItem item = null;
		try{
			if(file != null && FileTypes.isApkFile(file.getName())){
				item = new FileItem();
				item.name = file.getName();
				item.path = file.getAbsolutePath();
				item.directory = file.isDirectory();
				item.type = 3;
				item.readable = file.canRead();
				item.writable = file.canWrite();
				item = fillApkInfo(item, flag);
			
			}
		}catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		
		return item;
	
	}
	
	/*设置APK属性信息，无法解析时flag为true则返回null*/
	private FileItem fillApkInfo(FileItem item, boolean flag) {
		try{
			if(! TextUtils.isEmpty(item.path)){
				PackageInfo packageInfo = packageManager.getPackageArchiveInfo(item.path,PackageManager.GET_ACTIVITIES);
				if((packageInfo != null) && (packageInfo.applicationInfo != null)){
					ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					// Pointing both source paths at the archive lets loadLabel read the label from
					// the uninstalled file.
					applicationInfo.sourceDir = item.path;
					applicationInfo.publicSourceDir = item.path; 
					/* APK应用的名称(可能显示在界面上) */
					item.appLabel = applicationInfo.loadLabel(this.packageManager).toString();
					/* APK应用的包名 */
					item.packageName = packageInfo.packageName;
					/* APK应用的版本名称 */
					item.versionName = packageInfo.versionName;
					/* APK应用的版本号 */
					item.versionCode = packageInfo.versionCode;
					item.installStatus = FileItem.getInstallStatus(this.packageManager, item.packageName, item.versionCode);
					return item;
				
				}
			
			}
		
		}catch(Exception e){
		}
		// Reached when the path is empty, when parsing gave no application info, or when reading
		// it threw.
		if(flag){
			item = null;
		
		}
		return item;
	}
}
