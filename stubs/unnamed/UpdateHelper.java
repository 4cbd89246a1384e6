package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the self-update client. Its update server always answers "no update"; no network
 * I/O is done.
 */
public class UpdateHelper {
	private static String serverUrl;

	/**
	 * The version code the server last offered; 0 means it offered none.
	 */
	private static int offeredVersionCode = 0;

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	/**
	 * Asks the update server for the newest version. The stand-in server has none to offer.
	 */
	public static void checkUpdate() {
		offeredVersionCode = 0;
	}

	/**
	 * True when the offered version is newer than the installed one.
	 */
	public static boolean checkVersion(Context context) {
		try {
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			return offeredVersionCode > installed;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
