/*
 * Holds what is shown for one APK file found on disk. ApkScanThread fills it from the archive and
 * ranks the archive's version against any installed package of the same name. toString joins every
 * field except the icon, for logging.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class ApkInfo implements Serializable{
	public Drawable icon;//apk例 存的图标
	public String appLabel;//apk名称
	public String packageName;//包名
	public String path;//apk路径
	public String versionName;//版本名
	public int versionCode;//版本号
	public int installType;//安装状态,0未安装，1低版本，2同版本，3高版本
	public String apkDownUrl;
	public String functionText;
	public long fileLength;

	@Override
	public final String toString() {
		return " apk_label " + appLabel + " packageName " + packageName
				+ " versionName " + versionName + " path " + path
				+ " versionCode " + versionCode + " apkDownUrl " + apkDownUrl
				+ " installType " + installType + " functionText "
				+ functionText+" fileLength "+fileLength;
	}

	/**
	 * 获取包详细情况 0未安装，1低版本，2同版本，3高版本
	 * 
	 * @param packageManager
	 * @param packageName
	 *            被测试的包名
	 * @param versionCode
	 *            apk的版本号
	 */
	public static int getInstallState(PackageManager packageManager,
			String packageName, int versionCode) {
		// Stays 0 when the package is not installed, because getPackageInfo then throws
		// NameNotFoundException, which is caught below. Example: an installed versionCode of 5
		// with an archive of 7 gives 3, an archive of 5 gives 2, and an archive of 3 gives 1.
		int state = 0;
		try {
			PackageInfo info = packageManager.getPackageInfo(packageName, 0);
			int apkVersionCode = info.versionCode;
			if (packageName.endsWith(info.packageName)) {// 如果存在
				if (versionCode == apkVersionCode) {// 一样高
					state = 2;
				} else if (versionCode > apkVersionCode) {// 新版本高
					state = 3;
				} else if (versionCode < apkVersionCode) {
					state = 1;
				}
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
		return state;
	}
}
