/*
 * Walks the app's data directory, then each mounted storage volume, looking for APK files, and
 * reports through ScanHandler: first a start message, then one message per file path, then either
 * the finished list or a failure. Each APK whose folder is writable is read with PackageManager
 * into an ApkInfo, given its file size, and added to one list. The thread is started like any
 * Thread, and setting cancelled from elsewhere stops the walk.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class ApkScanThread extends Thread {
	/**
	 * Checked before each directory and file, and again in postResult, so a cancel stops the walk
	 * and silences every later message. It is volatile so that a write from another thread is seen
	 * here.
	 */
	public volatile boolean cancelled;//标记取消
	private Context context;
	private Handler handler;
	private ArrayList<ApkInfo> apkList;
	private PackageManager packageManager;
	private int volumeScanCount;
	ScanListener listener;

	public ApkScanThread(Context context,ScanListener listener) {
		this.apkList = new ArrayList<ApkInfo>();
		this.volumeScanCount = 0;
		this.context = context;
		this.listener = listener;
		this.packageManager = this.context.getPackageManager();
		this.cancelled = false;
		// The Handler binds to the Looper of the thread that constructs this object, so listener
		// callbacks run there and not on the scanning thread. A constructing thread without a
		// Looper makes this throw.
		this.handler = new ScanHandler(
				this);
	}

	/**
	 * Codes are 1 for start, 2 for failure, 3 for finished with the list, and 4 for a lowercased
	 * file path. All are dropped once cancelled is set.
	 */
	private void postResult(int what, Object obj) {
		if ((!this.cancelled) && (this.handler != null))
			this.handler.sendMessage(this.handler
					.obtainMessage(what, obj));
	}

	/**
	 * A file without a parent makes getParentFile return null. The exception is caught, so that
	 * file counts as not writable and is skipped.
	 */
	private static boolean canWriteParent(File file) {
		boolean canWrite = false;
		try {
			canWrite = file.getParentFile().canWrite();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return canWrite;
	}

	@SuppressLint("DefaultLocale")
	private void scanDirectory(File directory) {
		if (this.cancelled) {
			return;
		}
		if (directory == null) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; (i < files.length) && (!this.cancelled); i++) {
			if (files[i].isDirectory()) {
				scanDirectory(files[i]);
			} else {
				// The path is lowercased only for the suffix test and the progress message. So
				// "/sdcard/A.APK" matches, while parseApk still receives the real path.
				String lowerPath = files[i].getAbsolutePath().toLowerCase();
				postResult(4, lowerPath);
				if ((lowerPath.endsWith(".apk")) && (canWriteParent(files[i]))) {
					if (this.cancelled) {
						return;
					}

					ApkInfo apkInfo = parseApk(files[i]
							.getAbsolutePath());
					if (apkInfo != null) {
						Logger.debug("calvatix",
								new StringBuilder().append(apkInfo.appLabel)
										.append(" :: ")
										.append(apkInfo.packageName)
										.append(" :: ").append(apkInfo.path)
										.toString());
						apkInfo.fileLength = files[i].length();
						this.apkList.add(apkInfo);
					}
				}

			}
		}
	}

	/**
	 * Returns null for an empty path or an archive that can't be parsed.
	 */
	private ApkInfo parseApk(String apkPath) {
		try {
			if (!TextUtils.isEmpty(apkPath)) {
				PackageInfo packageInfo = this.packageManager
						.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
				if ((packageInfo != null)
						&& (packageInfo.applicationInfo != null)) {
					ApkInfo apkInfo = new ApkInfo();
					ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					// 未安装的apk需设置路径才能读取图标和名称
					applicationInfo.sourceDir = apkPath;
					applicationInfo.publicSourceDir = apkPath;
					apkInfo.icon = applicationInfo.loadIcon(this.packageManager);
					apkInfo.appLabel = applicationInfo.loadLabel(this.packageManager).
							toString();
					apkInfo.packageName = packageInfo.packageName;
					apkInfo.path = apkPath;
					apkInfo.versionName = packageInfo.versionName;
					apkInfo.versionCode = packageInfo.versionCode;
					
					apkInfo.installType = ApkInfo
							.getInstallState(this.packageManager,
									apkInfo.packageName, apkInfo.versionCode);
					
					return apkInfo;
				}
			}
		} catch (Exception e) {
			Logger.debug("calvatix_error",
					new StringBuilder().append("无法解析路径：")
							.append(apkPath).toString());
		}
		return null;
	}

	@Override
	public final void run() {
		try {
			postResult(1, null);
			File dataDir = new File(this.context.getApplicationInfo().dataDir);
			scanDirectory(dataDir);
			Logger.debug("size",
					new StringBuilder()
							.append("U disk path ---> /data/data/")
							.append(this.context.getPackageName()).append("/")
							.toString());
			try {
				// getVolumePaths and getVolumeState are found by reflection. If either step fails,
				// the exception is caught here and the scan still posts code 3 with whatever was
				// found so far.
				StorageManager storageManager = (StorageManager) this.context
						.getSystemService("storage");
				String[] volumePaths = (String[]) storageManager
						.getClass().getMethod("getVolumePaths", new Class[0])
						.invoke(storageManager, new Object[0]);
				for (int i = 0; i < volumePaths.length; i++) {
					String volumeState = (String) storageManager
							.getClass()
							.getMethod("getVolumeState",
									new Class[] { String.class }).invoke(
									storageManager,
									new Object[] { volumePaths[i] });
					// Only volumes reported as "mounted" are walked, and a cancel ends the volume
					// loop.
					if (volumeState.equals("mounted"))
						try {
							if (this.cancelled)
								break;
							File volumeDir = new File(volumePaths[i]);
							scanDirectory(volumeDir);
							Logger.debug("size", new StringBuilder()
									.append("U disk path ---> ")
									.append(volumePaths[i]).toString());
							this.volumeScanCount += 1;
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The thread's own list is posted, and nothing is added to it after this point.
			postResult(3, this.apkList);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				postResult(2, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Error error) {
			error.printStackTrace();
			try {
				postResult(2, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
