/*
 * Holds shared broadcast action names and the upload and download folder paths as static strings.
 * Only the two folders under external storage are final.
 */
package unnamed;

import android.os.Environment;

public final class AppPathConstants {
	//市场lanserver 广播Action值
	public static String marketLanServerAction = "com.calvatix.market.lan.server";
	//外部储存根文件夹
	public static String externalRootPath = "";
	//下载目录路径
	public static final String downloadDir = Environment.getExternalStorageDirectory() + "/smarttvmanager/download/";
	//上传目录路径
	public static final String uploadDir = Environment.getExternalStorageDirectory() + "/smarttvmanager/upload/";
	//根文件夹下的上传和下载路径
	public static String uploadPath = externalRootPath+"/smarttvmanager/upload/";
	/**
	 * Like uploadPath, this is built from externalRootPath once when the class initializes, so
	 * later assignments to externalRootPath do not change either path.
	 */
	public static String downloadPath = externalRootPath+"/smarttvmanager/download/";
	//删除全部apk返回按钮的标识值
	public static String deleteAllApkBackAction = "com.ralteza.manager.deleteall.apk.back.btn";
}
