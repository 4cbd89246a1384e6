/*
 * Caches the child views of one APK grid cell so a recycled cell can be refilled without repeated
 * lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ApkFileViewHolder {
	final ApkFileAdapter adapter;
	public RelativeLayout container;
	public ImageView iconView;
	public ImageView statusIcon;
	public TextView nameView;
	public TextView versionView;

	public ApkFileViewHolder(ApkFileAdapter adapter) {
		this.adapter = adapter;
	}
}
