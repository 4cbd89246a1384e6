/*
 * First stage of the flip chain: it starts a 300 ms linear Y-axis turn from 0 to 90 degrees around
 * the view's center and hands off to stage two.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.ralteza.manager.widget.RotateView;

public class FlipStageOneListener implements Animation.AnimationListener {
    final RotateView view;
    
    public FlipStageOneListener(RotateView view)
    {
    	this.view = view;
    }
    
	@Override
	public final void onAnimationEnd(Animation animation) 
	{
		// continue the flip only while the view is still rotating
		if (RotateView.isRotating(view))
		{
			// A new animation is stored on the view at every stage, and the calls that follow
			// configure it through the view's getter.
			RotateView.setRotateYAnimation(view, new RotateYAnimation(0, 90, RotateView.getCenterX(view), RotateView.getCenterY(view)));
			RotateView.getRotateYAnimation(view).setDuration(300);
			RotateView.getRotateYAnimation(view).setFillAfter(true);
			RotateView.getRotateYAnimation(view).setInterpolator(new LinearInterpolator());
			RotateView.getRotateYAnimation(view).setAnimationListener(new FlipStageTwoListener(view));
			// Once the view's rotating flag is false, the chain stops at the end of the current
			// stage and keeps its last filled-after angle.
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
