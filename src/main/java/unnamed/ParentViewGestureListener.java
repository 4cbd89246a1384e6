/*
 * Pans the parent view horizontally as it is dragged. A down event clears the touch-intercept
 * flag, and every scroll sets it and moves the view by the horizontal distance.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralteza.manager.widget.ParentView;

public final class ParentViewGestureListener implements GestureDetector.OnGestureListener
{
	final ParentView parentView;

	public ParentViewGestureListener(ParentView parentView)
	{
		super();
		this.parentView = parentView;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) 
	{
		
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		parentView.scrollBy((int)distanceX, 0);
		ParentView.setInterceptTouch(parentView, true);
		// True only when a max width is set (not -1), the view is not at scroll 0 while dragged
		// left, and its right edge is still short of the max width; with scrollX 100, width 480
		// and max 1000, 580 < 1000 gives true.
		return (parentView.getScrollX() != 0 || !(distanceX < 0)) && 
				ParentView.getMaxScrollWidth(parentView) != -1 && 
				(ParentView.getMaxScrollWidth(parentView) == -1 || 
						parentView.getScrollX() + parentView.getWidth() < ParentView.getMaxScrollWidth(parentView));
	}

	@Override
	public final void onLongPress(MotionEvent e) 
	{
		
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) 
	{
		ParentView.setInterceptTouch(parentView, false);
		return false;
	}

}
