/*
 * Holds process-wide settings, plus the broadcast action names and extra key names passed between
 * the app's components. All of them are mutable static fields.
 */
package unnamed;

import android.text.TextUtils;

public final class ManagerConfig {
	public static boolean flagEnabled = false;
	//初始值
	public static int initialValue = 1;
	//升级弹框时间的Action值
	public static String updateDialogTimeAction = "com.ralteza.manager.update.dialog.time";
	//语言代码，为空时使用简体中文
	public static String languageCode = null;
	//删除全部apk返回按钮的广播Action值
	public static String deleteAllApkBackAction = "com.ralteza.manager.deleteall.apk.back.btn";
	//安装失败的广播Action值
	public static String installFailedAction = "com.ralteza.manager.service.install.failed";
	/**
	 * 安装成功的广播Action值
	 * */
	public static String installSuccessAction = "com.ralteza.manager.service.install.success";
	/**
	 * 升级apk成功的广播Action值
	 * */
	public static String updateApkSuccessAction = "com.ralteza.manager.service.updateapk.success";
    /**
     * 删除文件成功的广播Action值
     * */
    public static String deleteFileSuccessAction = "com.ralteza.manager.service.deletefile.success";

    //开始安装apk广播Action值
    public static String installStartAction = "com.ralteza.manager.service.install.start";
    //普通安装开始广播Action值
    public static String installNormalStartAction = "com.ralteza.manager.service.install.normal.start";
	/**
	 * 安装apk文件信息的KEY值
	 * */
	public static String installApkFileInfoKey = "service_install_apk_file_info";
	/**
	 * apk包名的KEY值
	 * */
	public static String apkPackageNameKey = "service_apk_package_name";



	/**
	 * Maps languageCode to a Language by exact constant name, so "en" gives en. Null, empty or
	 * unmatched codes such as "EN" fall back to zhcn.
	 */
	public static Language getLanguage() {
		Language language = Language.zhcn;
		if (!TextUtils.isEmpty(ManagerConfig.languageCode)) {
			try {
				language = Language.valueOf(ManagerConfig.languageCode);
			} catch (Exception ignore) {}
		}
		return language;
	}
}
