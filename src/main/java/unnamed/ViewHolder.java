/*
 * Caches one grid cell's views, found once by FileListAdapter.getView and grouped into the header,
 * footer and extra regions that the adapter shows one at a time by item type.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	LinearLayout headerLayout;
	ImageView iconView;
	ImageView badgeView;
	TextView nameView;

	/* items included in the footter region */
	LinearLayout footerLayout;
	ImageView thumbView;
	ImageView typeIconView;
	TextView sizeView;

	/* extra layout */
	LinearLayout extraLayout;
	ImageView previewView;
	ImageView previewBadge;
	TextView detailView;
	
	final FileListAdapter adapter;
	
	ViewHolder(FileListAdapter adapter){
		this.adapter = adapter;
	
	}//package
}
