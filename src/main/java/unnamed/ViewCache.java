/*
 * Access-ordered map holding at most 1000 soft-referenced views: after an insert pushes the size
 * past 1000 the least recently used entry is dropped, and the collector may clear any view.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.diskinstall.widget.DownloadScrollView;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewCache extends LinkedHashMap<Integer, SoftReference<View>> {

	public ViewCache(DownloadScrollView downloadScrollView) {
		super(1000, 0.75f, true);
		this.view = downloadScrollView;
	}

	final DownloadScrollView view;

	@Override
	    protected final boolean removeEldestEntry(Map.Entry<Integer, SoftReference<View>> entry) {
	        return this.size() > 1000;
	    }
}
