package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the recommended-app (ad) service's task: the fields its caller fills in before a
 * ScanRunnable runs it, and the hook that receives the record the service served.
 */
public abstract class ProgressDialogBase {
	public Context context;
	public String packageName;
	public String channel;
	public AppListLoader loader;
	public PackageManager packageManager;
	public volatile boolean cancelled;

	/**
	 * Called on the scan thread with the record the loader served.
	 */
	protected abstract void onRecord(AppListLoader.Record record);
}
