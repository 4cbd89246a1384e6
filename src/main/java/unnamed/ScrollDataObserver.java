/*
 * Refreshes the scroll view when its data changes, with restoreFocus true only for the length of
 * that refresh call, so other refreshes see it false; invalidation is ignored.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralteza.manager.diskinstall.widget.DownloadScrollView;

public final class ScrollDataObserver
extends DataSetObserver {
    public ScrollDataObserver(DownloadScrollView downloadScrollView) {
        this.view = downloadScrollView;
    }

    final DownloadScrollView view;

    @Override
    public final void onChanged() {
    	this.view.restoreFocus = true;
        DownloadScrollView.refresh(this.view);
        this.view.restoreFocus = false;
    }

    @Override
    public final void onInvalidated() {
    }
}
