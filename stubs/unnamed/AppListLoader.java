package unnamed;

import android.content.Context;

/**
 * Stand-in for the recommended-app (ad) service's loader, which asks the ad server for the app to
 * recommend. This server has no ads: load answers null unless a run has handed it one record with
 * setRecord, which is then served once. No network I/O.
 */
public class AppListLoader {

	/**
	 * One recommended app as the ad server describes it.
	 */
	public static class Record {
		/** The ad's serial number; the dialog shows only for a serial newer than the last one seen. */
		public final int serial;
		/** The text shown in the dialog. */
		public final String message;
		/** The address of the app's picture. */
		public final String imageUrl;
		/** The app's APK. The stand-in "downloads" it by copying this local file. */
		public final String apkPath;

		public Record(int serial, String message, String imageUrl, String apkPath) {
			this.serial = serial;
			this.message = message;
			this.imageUrl = imageUrl;
			this.apkPath = apkPath;
		}
	}

	private static Record pending;

	private final Context context;

	public AppListLoader(Context context) {
		this.context = context;
	}

	/**
	 * Hands the stand-in server the one record it serves next (null: none).
	 */
	public static synchronized void setRecord(Record record) {
		pending = record;
	}

	public Record load() {
		synchronized (AppListLoader.class) {
			Record record = pending;
			pending = null;
			return record;
		}
	}
}
