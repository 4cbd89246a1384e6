/*
 * Wraps a FrameLayout holding two SFButtons into a panel that slides up to show and down to hide.
 * The constructor finds and scales the buttons and gives each a listener that hides the panel and
 * then forwards the click to the single outer listener. When the show animation ends,
 * ControlPanelAnimationListener hands focus to the first button.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ralteza.manager.widget.SFButton;
import com.ralteza.manager.R;

/**
 * Control Panel for image watcher
 */
public final class ControlPanel {

    /**
     * Must be a FrameLayout that contains views with ids bt_remove_all and bt_remove, or the casts
     * and lookups in the constructor fail.
     */
    public FrameLayout container;

    public SFButton firstButton = null;

    public SFButton secondButton = null;

    /**
     * Content Context
     */
    private Context context;

    /**
     * Package-private so FirstButtonClickListener and SecondButtonClickListener can forward clicks
     * to it; may be null, in which case clicks only hide the panel.
     */
    View.OnClickListener clickListener;

    /**
     *
     * @param v The container
     * @param context Content Context
     * @param clickListener Click Listener
     */
    public ControlPanel(View v, Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.container = (FrameLayout) v;
        this.firstButton = (SFButton) this.container.findViewById(R.id.bt_remove_all);
        this.secondButton = (SFButton) this.container.findViewById(R.id.bt_remove);

        // Scale
        ScreenScaler.scaleView(this.container);
        ScreenScaler.scaleView(this.firstButton);
        ScreenScaler.scaleView(this.secondButton);

        // Add listeners
        this.firstButton.setOnClickListener(new FirstButtonClickListener(this));
        this.secondButton.setOnClickListener(new SecondButtonClickListener(this));
    }

    /**
     * Slides the panel in from below; ControlPanelAnimationListener focuses the first button
     * when the slide ends.
     */
    public final void show() {
        this.container.setVisibility(View.VISIBLE);
        // Starts one full panel height below its final place (Y delta 1.0 of its own size) and
        // slides to 0, with no horizontal movement.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500L);
        animation.setAnimationListener(new ControlPanelAnimationListener(this));
        this.container.startAnimation(animation);
    }

    public final void hide() {
        // Animate
        this.container.setVisibility(View.GONE);
        // Visibility is set to GONE before this slide runs, moving from the panel's place down by
        // its own height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(500L);
        this.container.startAnimation(animation);
    }

    public final boolean isVisible() {
        // Returns false when the container was never set, so it can be asked before construction
        // has finished.
        return this.container != null && this.container.getVisibility() == View.VISIBLE;
    }


}
