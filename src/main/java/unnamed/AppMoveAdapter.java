/*
 * Shows a filtered subset of app records in a grid, split into two tabs by each app's location
 * value. allItems holds every record, and visibleItems holds the records matching the current tab.
 * filterByTab rebuilds visibleItems and redraws; refresh repeats that for the stored tab after
 * allItems changes. getCount, getItem and getView read only visibleItems, so positions refer to
 * the filtered list.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.appmove.ManagerAppMoveAct;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppMoveAdapter extends BaseAdapter {
	private ManagerAppMoveAct activity;
	private LayoutInflater inflater;
	public ArrayList<AppInfo> visibleItems;
	public ArrayList<AppInfo> allItems;
	/**
	 * Defaults to 0, so the constructor's first refresh shows the records with location 1.
	 */
	public int tabType;

	public AppMoveAdapter(ManagerAppMoveAct activity, ArrayList<AppInfo> items) {
		this.activity = activity;
		this.allItems = items;
		this.inflater = LayoutInflater.from(this.activity);
		this.visibleItems = new ArrayList();
		refresh();
	}

	public final void refresh() {
		filterByTab(this.tabType);
	}

	/**
	 * Tab 0 keeps records with location 1, and any other tab value keeps records with location 2;
	 * records with other locations appear in neither tab. Returns the new count. For example,
	 * records at locations 1, 2 and 1 give 2 for tab 0 and 1 for tab 5.
	 */
	public final int filterByTab(int type) {
		this.tabType = type;
		// Cleared in place rather than replaced, so the public visibleItems reference keeps
		// pointing at the same list.
		this.visibleItems.clear();
		Iterator it;
		AppInfo info;
		if (type == 0) {
			it = this.allItems.iterator();
			while (it.hasNext()) {
				info = (AppInfo) it.next();
				if (info.location == 1) {
					this.visibleItems.add(info);
				}
			}
		} else {
			it = this.allItems.iterator();
			while (it.hasNext()) {
				info = (AppInfo) it.next();
				if (info.location == 2) {
					this.visibleItems.add(info);
				}
			}
		}
		notifyDataSetChanged();
		return this.visibleItems.size();
	}

	@Override
	public final int getCount() {
		return this.visibleItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.visibleItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppMoveViewHolder holder;
		if (convertView == null) {
			holder = new AppMoveViewHolder(this);
			convertView = this.inflater.inflate(R.layout.disk_grid_item, parent, false);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_status);
			holder.sizeView = (TextView) convertView.findViewById(R.id.item_size);
			convertView.setTag(holder);
			DialogRegistry.instance.register(convertView);
		} else {
			holder = (AppMoveViewHolder) convertView.getTag();
		}
		AppInfo item = this.visibleItems.get(position);
		// The badge is cleared on every bind because this adapter never sets one on the shared
		// cell layout.
		holder.statusIcon.setImageBitmap(null);
		// The formatted size is inserted into a string resource as its single format argument.
		holder.sizeView.setText(this.activity.getString(R.string.app_move_size, new Object[]{FileSizeUtil.formatSize(item.size)}));
		if (TextUtils.isEmpty(item.appName)) {
			holder.nameView.setText("");
		} else {
			holder.nameView.setText(CommonUtils.identityString(item.appName.trim()));
		}
		// Icon lookup happens on every bind. A null icon, or an exception while setting it, falls
		// back to the default icon.
		Drawable icon = MyApplication.getInstance().appManager.loadAppIcon(item.packageName);
		if (icon == null) {
			holder.iconView.setImageResource(R.drawable.default_app_icon);
		} else {
			try {
				holder.iconView.setImageDrawable(icon);
			} catch (Exception e) {
				holder.iconView.setImageResource(R.drawable.default_app_icon);
			}
		}
		return convertView;
	}
}
