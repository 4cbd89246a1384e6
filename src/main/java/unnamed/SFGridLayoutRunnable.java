/*
 * When run, asks the grid to lay itself out again.
 */
package unnamed;

import com.calvatix.widgets.SFGridView;

public final class SFGridLayoutRunnable implements Runnable {
	final SFGridView gridView;

	public SFGridLayoutRunnable(SFGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		gridView.requestLayout();
	}
}
