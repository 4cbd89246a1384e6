/*
 * Plain record for one listed file, holding its file attributes, a type code and a selection flag,
 * plus the archive's label, package, version and install state for APK files.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
* File实体类
*/
public final class FileItem implements Comparable{
	/**对应的文件名 */
	public String name;
	/**该文件的路径 */
	public String path;
	/**是不是目录 */
	public boolean directory;
	/**文件是可读的 */
	public boolean readable;
	/**文件是可写的 */
	public boolean writable;
	/**文件类型(0其他，1图片，2视频，3APK，4音频，5目录)*/
	public int type;
	/**文件是否选中 */
	public boolean checked = false;

	/**APK应用的名称 */
	public String appLabel;
	/**APK应用的包名 */
	public String packageName;
	/**APK应用的版本名*/
	public String versionName;
	/**APK应用的版本号 */
	public int versionCode;
	/**APK应用的安装状态 */
	public int installStatus;

	@Override
	public final int compareTo(Object other) {
		// Directories sort before files. Two items of the same kind compare by name with
		// String.compareTo, which is case-sensitive, so "Zip" precedes "apple".
		FileItem item = (FileItem) other;
		if(directory && !item.directory){
			return -1;
		}else if(directory == item.directory){
			return name.compareTo(item.name);
		}else{
			return 1;
		}
	
	}
	
	//判断已经安装的APK的安装状态：0未安装，1已安装的较新，2相同，3包比已安装的新
	public static int getInstallStatus(PackageManager packageManager, String packageName,int versionCode){
		int status = 0;
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, which
			// leaves status at 0.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (Exception e) {
		}
		if(packageInfo != null){
			try {
				String installedPackageName = packageInfo.packageName;
				int installedVersionCode = packageInfo.versionCode;
				/* 如果已安装包的名称与目标包名一致 */
				if (packageName.equals(installedPackageName)) {
					// Example: an archive versionCode of 5 against an installed 7 gives 1, and 9
					// against 7 gives 3.
					if (versionCode == installedVersionCode) {
						status = 2;
					} else if (versionCode > installedVersionCode) {
						status = 3;
					} else if (versionCode < installedVersionCode) {
						status = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return status;
	}
}//public final class FileItem implements Comparable{
