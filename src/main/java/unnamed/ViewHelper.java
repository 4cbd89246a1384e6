/*
 * Works out where a view sits relative to its enclosing FocusFrame. One method finds the nearest
 * FocusFrame ancestor, and the other sums offsets up to that frame to give the view's rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ViewHelper
{
    public static FocusFrame findFocusFrame(View view)
    {
        FocusFrame frame = null;
        if (view != null)
        {
            ViewParent parent = view.getParent();
            // Only ancestors are tested, never the view itself; the walk ends at the first parent
            // that is not a View and then returns null.
            while(parent instanceof View)
            {
                if (parent instanceof FocusFrame)
                {
                    frame = (FocusFrame) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }
        return frame;
    }

    public static Rect getViewBounds(View view)
    {
        int left=0,top=0;
        // A null view gives a null rectangle.
        Rect rect = null;
        if (view != null)
        {
            left = view.getLeft();
            top = view.getTop();
            ViewParent parent = view.getParent();
            
            // Each ancestor below the FocusFrame adds its position and subtracts its scroll, e.g.
            // left 10 inside a parent at 100 scrolled by 30 gives 80. Without a FocusFrame the sum
            // runs to the top view of the hierarchy, and neither the view's own scroll nor the
            // frame's is counted.
            while(parent instanceof View && !(parent instanceof FocusFrame))
            {
                left += ((View) parent).getLeft() - ((View) parent).getScrollX();
                top += ((View) parent).getTop() - ((View) parent).getScrollY();
                parent = parent.getParent();
            }
            rect = new Rect(left, top, 
            left + view.getWidth(), top + view.getHeight());
        }
        return rect;
    }
}
