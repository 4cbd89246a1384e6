/*
 * Turns touch gestures on a Home_List into list actions: onDown takes focus, a tap selects the
 * item under the finger, and a drag refills the list by the vertical scroll distance. Flings, long
 * presses and show-press feedback are ignored.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralteza.manager.uninstall.widget.Home_List;

public final class HomeListGestureListener
implements GestureDetector.OnGestureListener
{
    final Home_List list;

    public HomeListGestureListener(Home_List list)
    {
        this.list = list;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event)
    {
        int index;
        boolean result;
        View view;
        Rect rect;

        result = false;
        index = -1;
        // Each active view's frame, which is in the list's coordinates like the event's X and Y,
        // is tested against the tap point. The key of a hit entry is the item position, and where
        // frames overlap the last match in key order wins.
        for (int i=0; i<Home_List.getRecycler(this.list).activeViews.size(); ++i)
        {
            view = Home_List.getRecycler(this.list).activeViews.valueAt(i);
            if (view != null)
            {
                rect = new Rect(view.getLeft(),view.getTop(),
                view.getRight(),view.getBottom());
                if (rect
                .contains((int)event.getX(),(int)event.getY()))
                    index = Home_List.getRecycler(this.list)
                    .activeViews.keyAt(i);
            }
        }
        // -1 means the tap hit no active view, and the tap is then not consumed.
        if (index != -1)
        {
            // The pending position is scrolled to and selected by the next computeScroll, which
            // the invalidate brings on.
            Home_List.setPendingPosition(this.list,index);
            list.invalidate();
            if (list.getOnItemSelectedListener() != null)
            {
                list.getOnItemSelectedListener().onItemSelected(list, 
                Home_List.getRecycler(this.list).getViewAt(Home_List.getSelectedPosition(this.list)),
                Home_List.getSelectedPosition(this.list),list.getItemIdAtPosition(
                Home_List.getSelectedPosition(this.list)));
                list.performItemClick(Home_List.getRecycler(this.list)
                .getViewAt(Home_List.getPendingPosition(this.list)), Home_List
                .getPendingPosition(this.list),list.getItemIdAtPosition(
                Home_List.getPendingPosition(this.list)));
            }
            result = true;
        }
        return result;
    }

    @Override
    public final void onShowPress(MotionEvent event)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent event1,
    MotionEvent event2, float distanceX, float distanceY)
    {
        // distanceY is the finger's movement since the previous event, positive when moving up; it
        // is truncated to whole pixels before fillFrom.
        Home_List.fillFrom(this.list,(int)distanceY);
        Home_List.refreshFocusRect(this.list);
        list.invalidate();
        // Returning false reports the scroll as unconsumed even though the list has moved.
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event)
    {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, 
    float velocityX,float velocityY)
    {
        return false;
    }

    /**
     * Returning true is what GestureDetector.onTouchEvent reports for the down event, which the
     * list needs if it passes that result on to keep receiving the rest of the gesture.
     */
    @Override
    public final boolean onDown(MotionEvent event)
    {
        this.list.requestFocus();
        return true;
    }
}
