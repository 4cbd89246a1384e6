/*
 * Caches the child views of one app-move grid cell so a recycled cell can be refilled without
 * repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AppMoveViewHolder {
	final AppMoveAdapter adapter;
	public RelativeLayout container;
	public ImageView iconView;
	public ImageView statusIcon;
	public TextView nameView;
	public TextView sizeView;

	public AppMoveViewHolder(AppMoveAdapter adapter) {
		this.adapter = adapter;
	}
}
