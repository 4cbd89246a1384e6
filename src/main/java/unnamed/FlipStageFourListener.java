/*
 * Fourth stage of a four-step flip chain on the view. When the X-axis turn to 90 degrees ends, it
 * advances to the next color and runs the return turn from 270 to 360 degrees, then hands off to
 * stage one.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.ralteza.manager.widget.RotateView;

public class FlipStageFourListener implements Animation.AnimationListener {
	
	final RotateView view;
	
    FlipStageFourListener(RotateView view)
    {
    	this.view = view;
    }
    
	@Override
	public final void onAnimationEnd(Animation animation) 
	{
		// continue the flip only while the view is still rotating
		if (RotateView.isRotating(view))
		{
			// The color changes while the face is edge-on; starting at 270, which is edge-on like
			// 90, makes the new color turn into view.
			view.setColor(RotateView.getColors(view)[view.nextColorIndex()]);
			RotateView.setRotateXAnimation(view, new RotateXAnimation(270, 360, RotateView.getCenterX(view), RotateView.getCenterY(view)));
			RotateView.getRotateXAnimation(view).setDuration(300);
			// fillAfter holds the final angle between stages; each stage runs 300 ms at a constant
			// rate.
			RotateView.getRotateXAnimation(view).setFillAfter(true);
			RotateView.getRotateXAnimation(view).setInterpolator(new LinearInterpolator());
			RotateView.getRotateXAnimation(view).setAnimationListener(new FlipStageOneListener(view));
			view.startAnimation(RotateView.getRotateXAnimation(view));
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
