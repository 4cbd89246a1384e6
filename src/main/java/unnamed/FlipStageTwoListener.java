/*
 * Second stage of the flip chain. When the Y-axis turn to 90 degrees ends, it advances to the next
 * color and runs the Y turn from 270 to 360 degrees, then hands off to stage three.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.ralteza.manager.widget.RotateView;

public class FlipStageTwoListener implements Animation.AnimationListener {

	final RotateView view;
	
    FlipStageTwoListener(RotateView view)
    {
    	this.view = view;
    }
	
	@Override
	public final void onAnimationEnd(Animation animation) 
	{
		// continue the flip only while the view is still rotating
		if (RotateView.isRotating(view))
		{
			// nextColorIndex is called twice per full cycle, here and in stage four, at each
			// edge-on moment.
			view.setColor(RotateView.getColors(view)[view.nextColorIndex()]);
			// 270 is edge-on like 90, so the turn to 360 brings the newly colored face back to
			// flat.
			RotateView.setRotateYAnimation(view, new RotateYAnimation(270, 360, RotateView.getCenterX(view), RotateView.getCenterY(view)));
			RotateView.getRotateYAnimation(view).setDuration(300);
			RotateView.getRotateYAnimation(view).setFillAfter(true);
			RotateView.getRotateYAnimation(view).setInterpolator(new LinearInterpolator());
			RotateView.getRotateYAnimation(view).setAnimationListener(new FlipStageThreeListener(view));
			view.startAnimation(RotateView.getRotateYAnimation(view));
		}
	}
	@Override
	public final void onAnimationRepeat(Animation animation) 
	{
		
	}

	@Override
	public final void onAnimationStart(Animation animation) 
	{
		
	}
}
