/*
 * Holds the view bookkeeping a Home_List shares with its observer and listeners: active views
 * keyed by item position, a scrap list, and the first visible position, top offset and last
 * laid-out position. All of these start empty or at 0.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.ralteza.manager.uninstall.widget.Home_List;

import java.util.LinkedList;

public final class HomeListRecycler
{
    public SparseArray<View> activeViews;
    public LinkedList<View> scrapViews;
    public int firstVisiblePos;
    public int topOffset;
    public int lastLaidOutPos;

    final Home_List owner;
    
    private HomeListRecycler(Home_List list)
    {
        this.owner = list;
        this.scrapViews = new LinkedList<View>();
        this.activeViews = new SparseArray<View>();
        this.firstVisiblePos = 0;
        this.topOffset = 0;
        this.lastLaidOutPos = 0;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    public HomeListRecycler(Home_List list, byte flag)
    {
        this(list);
    }
    
    public final View getViewAt(int index)
    {
        // A position with no active view gives null.
        return this.activeViews.get(index);
    }
}
