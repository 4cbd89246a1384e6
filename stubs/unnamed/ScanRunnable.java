package unnamed;

/**
 * Stand-in for the recommended-app (ad) service's scan: asks the task's loader for a record, off
 * the main thread, and hands a served record to the task unless it was cancelled.
 */
public class ScanRunnable implements Runnable {
	private final ProgressDialogBase task;

	public ScanRunnable(ProgressDialogBase task) {
		this.task = task;
	}

	@Override
	public void run() {
		AppListLoader.Record record = task.loader.load();
		if (record != null && !task.cancelled) {
			task.onRecord(record);
		}
	}
}
