/*
 * Third stage of the flip chain: it moves the flip from the Y axis to the X axis with a 300 ms
 * turn from 0 to 90 degrees, then hands off to stage four.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.ralteza.manager.widget.RotateView;

public class FlipStageThreeListener implements Animation.AnimationListener {
    
	final RotateView view;
	
	FlipStageThreeListener(RotateView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) 
	{
		// continue the flip only while the view is still rotating
		if (RotateView.isRotating(view))
		{
			// Stage two's 270-to-360 Y turn ends with the face flat, so this X turn starts from 0.
			RotateView.setRotateXAnimation(view, new RotateXAnimation(0, 90, RotateView.getCenterX(view), RotateView.getCenterY(view)));
			RotateView.getRotateXAnimation(view).setDuration(300);
			RotateView.getRotateXAnimation(view).setFillAfter(true);
			RotateView.getRotateXAnimation(view).setInterpolator(new LinearInterpolator());
			view.startAnimation(RotateView.getRotateXAnimation(view));
			// The listener is attached after startAnimation here; stage four takes over when this
			// turn ends.
			RotateView.getRotateXAnimation(view).setAnimationListener(new FlipStageFourListener(view));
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
