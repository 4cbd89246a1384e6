/*
 * Records how a rectangle moves from start bounds to end bounds over a duration. start stores the
 * edge offsets and a start time taken from the animation clock. The interpolator defaults to
 * linear, and finished stays true until start is called.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Holds the state of a rectangle moving from a start to an end bounds.
 */
public final class SlideAnimation {

    public int dw;

    public int dh;

    public long duration;

    public boolean finished;

    public Rect currentRect;

    public Rect startRect;

    public Rect endRect;

    public Interpolator interpolator;

    public int dx;

    public int dy;

    public long startTime;

    public SlideAnimation() {
        // A new instance counts as finished, so it is idle until start runs.
        this.finished = true;
        this.currentRect = new Rect();
        this.startRect = new Rect();
        this.endRect = new Rect();
        this.interpolator = new LinearInterpolator();
    }

    public final void start(Rect startRect, Rect toRect, int duration) {
        this.startRect.set(startRect);
        this.endRect.set(toRect);
        this.duration = duration;
        // dx and dy are left and top offsets; dw and dh are right and bottom edge offsets, not
        // size changes. Moving (0,0,100,100) to (50,0,200,100) gives dx 50 and dw 100.
        this.dx = toRect.left - startRect.left;
        this.dy = toRect.top - startRect.top;
        this.dw = toRect.right - startRect.right;
        this.dh = toRect.bottom - startRect.bottom;
        // Uses the animation clock instead of wall time, so elapsed time should be measured with
        // the same clock.
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.finished = false;
    }
}
