/*
 * Keeps the grid in step with its adapter. A change resets the list, takes the adapter's new count
 * and recomputes rows; an invalidation resets to zero items; both request layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralteza.manager.widget.SFGridView;

public final class GridDataSetObserver extends DataSetObserver 
{
	final SFGridView view;
	
	public GridDataSetObserver(SFGridView view)
	{
		super();
		this.view = view;
	}

	@Override
	public final void onChanged() 
	{
		SFGridView.resetList(view);
        SFGridView.setItemCount(view, view.adapter.getCount());
        view.updateRowCount();
		view.requestLayout();
	}

	@Override
	public final void onInvalidated() 
	{
		SFGridView.resetList(view);
		SFGridView.setItemCount(view, 0);
		view.requestLayout();
	}
}
