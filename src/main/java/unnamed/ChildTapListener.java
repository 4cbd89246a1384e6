/*
 * Turns a single tap detected by a GestureDetector into performClick on the wrapped ChildView and
 * ignores every other gesture.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralteza.manager.widget.ChildView;

public final class ChildTapListener implements GestureDetector.OnGestureListener {
    final ChildView view;

    public ChildTapListener(ChildView view) {
        this.view = view;
    }

    /**
     * Returning true marks the down event as handled, so a touch handler that returns the
     * detector's result keeps receiving the rest of the gesture, tap up included.
     */
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    public final void onShowPress(MotionEvent event) {
    }

    public final boolean onSingleTapUp(MotionEvent event) {
        this.view.performClick();
        return true;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public final void onLongPress(MotionEvent event) {
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
