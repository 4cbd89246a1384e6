/*
 * Turns touch gestures into vertical scrolling of the grid. It either updates the grid's stored
 * offset or starts its scroller, then requests a new layout.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calvatix.widgets.SFGridView;

public final class SFGridGestureListener implements GestureDetector.OnGestureListener {
	final SFGridView gridView;

	public SFGridGestureListener(SFGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Adding distanceY makes the offset follow the finger: dragging up gives a positive
		// distance and therefore a larger offset.
		SFGridView.setScrollOffset(gridView, (int) (SFGridView.getScrollOffset(gridView) + distanceY));
		gridView.requestLayout();
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("SFGridView", "onfling " + SFGridView.getScrollOffset(gridView));
		// The fling runs vertically from the current offset with the velocity negated, and it is
		// bounded between 0 and 3000 past the start. For example, starting at offset 500 it can
		// stop anywhere from 0 to 3500.
		SFGridView.getScroller(gridView).fling(0, SFGridView.getScrollOffset(gridView), 0, -(int) velocityY,
				                                          0, 0, 0, SFGridView.getScrollOffset(gridView) + 3000);
		gridView.requestLayout();
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Returning true claims the down event, which the detector needs before it reports later
		// scroll and fling events.
		return true;
	}
}
