/*
 * Turns ApkScanThread's message codes into ScanListener calls on this handler's Looper. Code 1 is
 * start, 2 is failure, and 4 is a scanned path. Code 3 calls finished, then delivers the results,
 * or reports a failure if the list is null or delivery throws. Each call is skipped when no
 * listener is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class ScanHandler extends Handler {
	final ApkScanThread owner;

	ScanHandler(ApkScanThread scanThread) {
		this.owner = scanThread;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			if (this.owner.listener != null) {
				this.owner.listener.onScanStart();
			}
			return;
		case 2:
			if (this.owner.listener != null) {
				this.owner.listener.onScanFailed();
			}
			return;
		case 3:
			if (this.owner.listener != null) {
				this.owner.listener.onScanFinished();
			}
			try {
				if (message.obj != null) {
					if (this.owner.listener != null) {
						this.owner.listener
								.onResultsReady((ArrayList) message.obj);
					}
				} else if (this.owner.listener != null) {
					this.owner.listener.onScanFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.owner.listener != null) {
					this.owner.listener.onScanFailed();
				}
			}
			return;
		// Code 4 leaves the switch and falls through to the path callback below, where errors are
		// ignored.
		case 4:
		}
		try {
			if (this.owner.listener != null) {
				this.owner.listener.onPathFound((String) message.obj);
			}
		} catch (Exception e) {
		}
	}
}
