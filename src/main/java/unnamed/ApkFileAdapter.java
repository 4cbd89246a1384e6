/*
 * Feeds a grid of APK entries to an Android view. Each cell shows either the app label or an
 * installing note, plus a status badge, a version and an icon. The activity hands in the list
 * through setItems, which resets labels from the stored install-status map. updateStatus swaps in
 * a new map and redraws, and setItemStatus changes one entry's badge code. getView reads the label
 * text that applyStatus wrote to choose the color and text, so applyStatus must run on an entry
 * before that entry is drawn.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;
import com.ralteza.manager.utils.LocalAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ApkFileAdapter extends BaseAdapter {
	private ManagerApkFileManagerAct activity;
	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount returns 0 before setItems is called. setItems replaces the list
	 * object itself rather than copying into it.
	 */
	public List<ApkInfo> items;
	/**
	 * Holds the last status map applied, keyed by package name.
	 */
	private HashMap<String, InstallTask> installStatusMap = new HashMap();
	private LocalAppManager appManager;

	public ApkFileAdapter(ManagerApkFileManagerAct activity) {
		this.activity = activity;
		this.appManager = MyApplication.getInstance().appManager;
		items = new ArrayList();
	}

	public final void setItems(ArrayList<ApkInfo> items) {
		this.items = items;
		// The inflater is created only here, so getView relies on setItems having run at least
		// once.
		this.mInflater = LayoutInflater.from(activity);
		// Passing the stored map re-applies the last known install status to the new entries.
		applyStatus(this.installStatusMap);
	}

	public final void updateStatus(HashMap<String, InstallTask> installStatusMap) {
		// Unlike setItems, this also redraws. A null map still resets every label to the default
		// but keeps the previously stored map.
		applyStatus(installStatusMap);
		notifyDataSetChanged();
	}

	/**
	 * Every item is first reset to the default label. Then, for each non-empty key, only the first
	 * item whose package name equals the key gets the other label. A null map keeps the stored one.
	 */
	private void applyStatus(HashMap<String, InstallTask> installStatusMap) {
		for (ApkInfo info : this.items) {
			info.functionText = this.activity.getString(R.string.apk_action_install);
		}
		if (installStatusMap != null) {
			this.installStatusMap = installStatusMap;
			Iterator entryIt = this.installStatusMap.entrySet().iterator();
			while (entryIt.hasNext()) {
				Map.Entry<String, InstallTask> entry = (Map.Entry) entryIt.next();
				if (!TextUtils.isEmpty(entry.getKey())) {
					for (ApkInfo info : this.items) {
						if (entry.getKey().equals(info.packageName)) {
							info.functionText = this.activity.getString(R.string.apk_action_installing);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the badge code of the first entry whose package name equals pack, then redraws. No
	 * match leaves everything unchanged and skips the redraw. Entry package names must be non-null
	 * because equals is called on them.
	 */
	public final void setItemStatus(int status, String pack) {
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			ApkInfo ai = (ApkInfo) it.next();
			if (ai.packageName.equals(pack)) {
				ai.installType = status;
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ApkFileViewHolder holder;
		if (convertView == null) {
			holder = new ApkFileViewHolder(this);
			convertView = this.mInflater.inflate(R.layout.disk_grid_item, parent, false);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_status);
			holder.versionView = (TextView) convertView.findViewById(R.id.item_size);
			convertView.setTag(holder);
			// Only newly inflated cells are registered with the shared registry; recycled cells
			// skip this.
			DialogRegistry.instance.register(convertView);
		} else {
			holder = (ApkFileViewHolder) convertView.getTag();
		}
		ApkInfo itemInfo = this.items.get(position);
		if (itemInfo != null) {
			// The label text doubles as the state flag. An entry whose label equals the installing
			// string gets the fixed highlight color and shows that text instead of its app label.
			if (this.activity.getString(R.string.apk_action_installing).equals(itemInfo.functionText)) {
				holder.nameView.setTextColor(-8798469);
				holder.nameView.setText(itemInfo.functionText);
			} else {
				holder.nameView.setTextColor(Color.WHITE);
				holder.nameView.setText(CommonUtils.identityString(itemInfo.appLabel));
			}
			// Stores the label on the cell under a separate tag key, which leaves the holder tag
			// set at inflation intact.
			convertView.setTag(R.string.apk_action_tag, itemInfo.functionText);
			// Badge codes work as follows: 0 and unknown values clear the badge, 1 and 2 share the
			// installed badge, and 3 shows the newer badge. For example, installType 2 draws the
			// installed badge.
			switch (itemInfo.installType) {
				case 0:
					holder.statusIcon.setImageBitmap(null);
					break;
				case 1:
					holder.statusIcon.setImageResource(R.drawable.apk_badge_installed);
					break;
				case 2:
					holder.statusIcon.setImageResource(R.drawable.apk_badge_installed);
					break;
				case 3:
					holder.statusIcon.setImageResource(R.drawable.apk_badge_newer);
					break;
				default:
					holder.statusIcon.setImageBitmap(null);
					break;
			}
			// A null versionName displays as "Vnull", because string concatenation turns null into
			// that text.
			holder.versionView.setText("V" + itemInfo.versionName);
		} else {
			holder.nameView.setText("");
			convertView.setTag(R.string.apk_action_tag, "");
			holder.statusIcon.setImageBitmap(null);
		}
		if (itemInfo == null) {
			return convertView;
		}
		if (itemInfo.icon != null) {
			holder.iconView.setImageDrawable(itemInfo.icon);
		} else {
			// When an entry has no drawable, the default icon is decoded from resources on each
			// draw.
			holder.iconView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_app_icon));
		}
		return convertView;
	}

	/**
	 * Returns true only for an existing regular file. Directories, missing paths and any exception
	 * while checking, such as the one a null path throws, give false.
	 */
	public static boolean fileExists(String path) {
		boolean result = false;
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
}
