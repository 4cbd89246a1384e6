/*
 * Holds the views of one app list row, looked up once at inflation and reused on later binds.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class AppListViewHolder {
	final AppListAdapter adapter;
	ImageView iconView;
	ImageView extraIconView;
	ImageView checkView;
	TextView titleView;
	TextView sizeLabelView;
	TextView sizeView;
	TextView dateLabelView;
	TextView dateView;

	AppListViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
