/*
 * Puts keyboard focus on the control panel once its slide-in animation has finished, so the
 * buttons are not focused while still moving.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Control Panel Animation Listener
 */
public final class ControlPanelAnimationListener implements Animation.AnimationListener {

    /**
     * Control Panel
     */
    final ControlPanel panel;

    /**
     * @param panel Control Panel
     */
    public ControlPanelAnimationListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        ;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Both buttons are made focusable before focus is requested, because requestFocus has
            // no effect on a view that is not focusable.
            this.panel.firstButton.setFocusable(true);
            this.panel.secondButton.setFocusable(true);
            this.panel.firstButton.requestFocus();
        } catch (Exception e) {
            // A panel whose buttons are missing only logs the failure; the animation itself is not
            // affected.
            e.printStackTrace();
        }
    }
}
