/*
 * Shows a view as a toast-like overlay through the host ToastHelper's shared frame and window
 * manager, then schedules a ViewHideTask after delay milliseconds. Any earlier frame is first
 * taken off the window and emptied, so a new overlay replaces the old one; every failure is
 * swallowed and leaves nothing shown.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

final class ViewShowTask implements Runnable {
    final ToastHelper host;
    final View view;
    final int delay;

    ViewShowTask(ToastHelper host, View view, int delay) {
        this.host = host;
        this.view = view;
        this.delay = delay;
    }

    public final void run() {
        if (this.host.frame != null) {
            try {
                this.host.windowManager.removeView(this.host.frame);
            } catch (Exception e) {
            }
        }
        try {
            // The frame is emptied first because adding a view that already has a parent throws.
            if (!(this.view == null || this.view.getParent() == null || this.host.frame == null)) {
                this.host.frame.removeAllViews();
            }
        } catch (Exception e) {
        }
        try {
            this.view.startAnimation(ToastHelper.createShowAnimation());
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Anchored at the bottom centre and raised by the toast offset.
            frameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            frameParams.bottomMargin = ToastHelper.getToastOffset();
            this.host.frame.addView(this.view, frameParams);
            this.host.windowManager.addView(this.host.frame, this.host.layoutParams);
            this.host.handler.postDelayed(new ViewHideTask(this), this.delay);
        } catch (Exception e) {
        }
    }
}
