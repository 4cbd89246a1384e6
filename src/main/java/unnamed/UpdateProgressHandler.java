/*
 * Delivers progress messages to an update view that is held weakly, so a pending message does not
 * keep the view alive. Messages with what equal to 1 set progress from arg1. Other messages, and
 * any message arriving after the view was collected, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.calvatix.update.view.UpdateView;

import java.lang.ref.WeakReference;

public final class UpdateProgressHandler extends Handler {
	private final WeakReference<UpdateView> viewRef;

	public UpdateProgressHandler(UpdateView updateView) {
		viewRef = new WeakReference<UpdateView>(updateView);
	}

	@Override
	public final void handleMessage(Message msg) {
		UpdateView updateView = viewRef.get();
		if (updateView != null) {
			switch (msg.what) {
				case 1:
					updateView.setProgress(msg.arg1);
					break;
			}
		}
	}
}
