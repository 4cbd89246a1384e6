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
        // Hit-tests every active view in list coordinates. Later matches overwrite earlier ones,
        // so among overlapping views the highest key wins.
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
        // -1 means the tap missed every active view; nothing moves and false is returned.
        if (index != -1)
        {
            Home_List.setTargetIndex(this.list,index);
            // Animates from the current offset toward the tapped item's offset.
            Home_List.getScroller(this.list).startScroll(Home_List.getCurrentOffset(this.list),
            Home_List.getOffsetForIndex(this.list,index),300);
            list.invalidate();
            // The click is only performed when an item-selected listener is set. The listener
            // receives the selected index, while the click receives the tapped target index.
            if (list.getOnItemSelectedListener() != null)
            {
                list.getOnItemSelectedListener().onItemSelected(list, 
                Home_List.getRecycler(this.list).getViewAt(Home_List.getSelectedIndex(this.list)),
                Home_List.getSelectedIndex(this.list),list.getItemIdAtPosition(
                Home_List.getSelectedIndex(this.list)));
                list.performItemClick(Home_List.getRecycler(this.list)
                .getViewAt(Home_List.getTargetIndex(this.list)), Home_List
                .getTargetIndex(this.list),list.getItemIdAtPosition(
                Home_List.getTargetIndex(this.list)));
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
        // Only vertical distance moves the list; horizontal drag is ignored.
        Home_List.scrollByOffset(this.list,(int)distanceY);
        Home_List.layoutVisibleViews(this.list);
        list.invalidate();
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
        // Flings are not handled, so the list only moves by drag and tap.
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent event)
    {
        // Taking focus on touch lets key navigation continue from this list.
        this.list.requestFocus();
        return true;
    }
}
