/*
 * Keeps views by position for a grid and hands each back once. takeViewAt removes the view at a
 * position and moves it to a discard list, and takeLastView then pops views from the end of that
 * list.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图复用器
 */

public final class ViewRecycler {
	public SparseArray<View> scrapViews;
	final ViewGroup gridView;
	private List<View> discardedViews;

	public ViewRecycler(ViewGroup gridView) {
		this.gridView = gridView;
		this.scrapViews = new SparseArray<View>();
		this.discardedViews = new ArrayList<View>();
	}

	/**
	 * Returns null when no view is stored at the position; the slot is cleared either way.
	 */
	public final View takeViewAt(int position) {
		View view = this.scrapViews.get(position);
		this.scrapViews.put(position, null);
		if (view != null) this.discardedViews.add(view);
		return view;
	}

	/**
	 * Pops from the end of the discard list, skipping nulls, and returns null when the list is
	 * empty.
	 */
	public final View takeLastView() {
		View view = null;
		if (this.discardedViews.size() > 0) {
			for (int i = this.discardedViews.size() - 1; i >= 0; i--) {
				view = this.discardedViews.remove(i);
				if (view != null) break;
			}
		}
		return view;
	}
}
