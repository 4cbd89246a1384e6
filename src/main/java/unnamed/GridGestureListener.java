/*
 * Turns gestures on the custom grid into item clicks, long clicks, drags and flings. Taps and long
 * presses map the touch point to an item index through pointToPosition and ignore points outside
 * items or past the item count. Scrolls move the grid by the vertical distance, and flings pass
 * the vertical velocity to the grid's scroller, bounded by the content height.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralteza.manager.widget.SFGridView;

public final class GridGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final SFGridView gridView;

	public GridGestureListener(SFGridView gridView)
	{
		super();
		this.gridView = gridView;
	}

	@Override
	public final boolean onDown(MotionEvent e) 
	{
		// Returning true on down lets the detector go on to report taps, scrolls and flings.
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) 
	{
		int position = pointToPosition((int)e.getX(), (int)e.getY());
        if (position >= 0 && position < SFGridView.getItemCount(gridView)) 
        {
        	// getChildAt takes an index among visible children, so the absolute position is
        	// reduced by the first visible position.
        	gridView.performItemClick(gridView.getChildAt(position - SFGridView.getFirstPosition(gridView)), position, 0);
        }
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) 
	{
		int position = pointToPosition((int)e.getX(), (int)e.getY());

        if (position >= 0 && position < SFGridView.getItemCount(gridView))
        {
        	gridView.performItemLongClick(gridView.getChildAt(position - SFGridView.getFirstPosition(gridView)), position, 0);
        }
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		gridView.scrollByDistance((int)distanceY);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		// Negated because an upward swipe has negative velocity but must increase scrollY.
		int velocity = (int)-velocityY;
		if (gridView.getChildCount() > 0)
		{
			// maxScrollY caps the fling; the overscroll allowance is a quarter of the padded
			// visible height.
			int maxScrollY = gridView.getContentHeight() - gridView.getHeight();
			int visibleHeight = gridView.getHeight() - gridView.getPaddingTop() - gridView.getPaddingBottom();
			gridView.scroller.fling(gridView.getScrollX(), gridView.getScrollY(), 0, velocity, 0, 0, 0, maxScrollY, 0, visibleHeight / 4);
			gridView.invalidate();
		}
		return true;
	}
	
	/**
	 * Maps a touch to an item index, or -1 in the spacing, right of the last column or at or before
	 * the grid origin. For example, with item width 100, spacing 20 and column offset 250,
	 * 250 % 120 = 10 falls inside an item, giving column 2.
	 */
	private int pointToPosition(int x, int y)
	{	
		int column = x + gridView.getPaddingLeft() - SFGridView.getLeftOffset(gridView);
        // Only the row adds the scroll offset, since the grid scrolls vertically.
        int row = (y + gridView.getPaddingTop() - SFGridView.getTopOffset(gridView) + gridView.getScrollY());
        
        if (column <= 0 || row <= 0 
        		|| (column % (SFGridView.getItemWidth(gridView) + SFGridView.getHorizontalSpacing(gridView)) > SFGridView.getItemWidth(gridView)) 
        		|| (row % (SFGridView.getItemHeight(gridView) + SFGridView.getVerticalSpacing(gridView)) > SFGridView.getItemHeight(gridView)))
        {
        	return -1;
        }
        else 
        {
        	row = row / (SFGridView.getItemHeight(gridView) + SFGridView.getVerticalSpacing(gridView));
            column = column / (SFGridView.getItemWidth(gridView) + SFGridView.getHorizontalSpacing(gridView));

    		// Columns beyond the column count give -1; rows have no limit here, so callers check
    		// the result against the item count.
    		return column < SFGridView.getNumColumns(gridView) ? row * SFGridView.getNumColumns(gridView) + column : -1;
        }
	}
}
