/*
 * Keeps a Home_List in step with its adapter. A change marks the data changed and asks for layout,
 * leaving the scroll counters as they are. Invalidation also recycles all views and zeroes the
 * recycler's counters first.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralteza.manager.uninstall.widget.Home_List;

public final class HomeListDataSetObserver extends DataSetObserver
{
    final Home_List list;

    public HomeListDataSetObserver(Home_List list)
    {
        super();
        this.list = list;
    }

    @Override
    public final void onChanged()
    {
        Home_List.markDataChanged(this.list);
        this.list.requestLayout();
    }

    @Override
    public final void onInvalidated()
    {
        Home_List.recycleAllViews(this.list);
        Home_List.markDataChanged(this.list);
        // The three counters are zeroed before requestLayout, so the layout pass that follows sees
        // them at 0.
        Home_List.getRecycler(this.list).firstVisiblePos = 0;
        Home_List.getRecycler(this.list).topOffset = 0;
        Home_List.getRecycler(this.list).lastLaidOutPos = 0;
        this.list.requestLayout();
    }
}
