/*
 * Moves a Home_List's selection to the value in the public position field, which callers set
 * before the runnable runs and which starts at 0.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.uninstall.widget.Home_List;

public final class HomeListSelectionRunnable implements Runnable
{
    final Home_List list;
    public int position;
    
    public HomeListSelectionRunnable(Home_List list)
    {
        this.list = list;
        this.position = 0;
    }

    @Override
    public final void run()
    {
        View view;
        // When position already equals the selection nothing happens, so running it twice with the
        // same value notifies the listener only once.
        if (this.position != Home_List.getSelectedPosition(this.list))
        {
            view = Home_List.getRecycler(this.list).getViewAt(Home_List.getSelectedPosition(this.list));
            // The old selection may have no active view, so it is checked for null; the new view
            // goes to saveItemTag as found, null included.
            if (view != null)
                this.list.saveItemTagForLayout(view);
            Home_List.setSelectedPosition(this.list,this.position);
            this.list.saveItemTag(Home_List.getRecycler(this.list).getViewAt(Home_List.getSelectedPosition(this.list)));
            // The listener receives the new index, after saveItemTag.
            if (this.list.getOnItemSelectedListener() != null)
                this.list.getOnItemSelectedListener()
                .onItemSelected(this.list,Home_List.getRecycler(this.list).
                getViewAt(Home_List.getSelectedPosition(this.list)), Home_List.getSelectedPosition(this.list), 
                this.list.getItemIdAtPosition(Home_List.getSelectedPosition(this.list)));
        }
    }
}
