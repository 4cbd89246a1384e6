/*
 * Binds installed-app records to list rows. Each row shows an icon, the trimmed name, the
 * formatted size, the install date and, in selection mode, a check mark. Rows are inflated once,
 * scaled by ScreenScaler, and then reused through the holder stored in the view tag. The public
 * selectionMode flag is read on every getView call, so visible rows change only after the adapter
 * is told the data changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class AppListAdapter extends BaseAdapter {
	private List<AppInfo> items;
	private Context context;
	private LayoutInflater inflater;
	public boolean selectionMode = false;

	public AppListAdapter(Context context, List<AppInfo> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = data;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Formats epoch milliseconds as year-month-day in the default time zone. For example, 0 gives
	 * 1970-01-01 when the zone is UTC. If formatting throws, the exception is printed and the
	 * empty string is returned.
	 */
	private static String formatDate(long time) {
		String date = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			date = format.format(Long.valueOf(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppListViewHolder holder;
		if (convertView == null) {
			holder = new AppListViewHolder(this);
			convertView = this.inflater.inflate(R.layout.app_list_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.extraIconView = (ImageView) convertView.findViewById(R.id.app_extra_icon);
			holder.checkView = (ImageView) convertView.findViewById(R.id.item_status);
			holder.titleView = (TextView) convertView.findViewById(R.id.app_title);
			holder.sizeLabelView = (TextView) convertView.findViewById(R.id.app_size_label);
			holder.sizeView = (TextView) convertView.findViewById(R.id.app_size);
			holder.dateLabelView = (TextView) convertView.findViewById(R.id.app_date_label);
			holder.dateView = (TextView) convertView.findViewById(R.id.app_date);
			// Scaling runs only at inflation, so reused rows are never scaled a second time.
			ScreenScaler.scaleViewTree(convertView, true);
			convertView.setTag(holder);
		} else {
			holder = (AppListViewHolder) convertView.getTag();
		}
		AppInfo info = this.items.get(position);
		// A null record leaves the reused row showing whatever it displayed before.
		if (info != null) {
			// The icon is looked up by package name on every bind. A null result, or an exception
			// while setting the drawable, falls back to the default icon.
			Drawable icon = MyApplication.getInstance().appManager.loadAppIcon(info.packageName);
			if (icon == null) {
				holder.iconView.setImageResource(R.drawable.default_app_icon);
			} else {
				try {
					holder.iconView.setImageDrawable(icon);
				} catch (Exception e) {
					holder.iconView.setImageResource(R.drawable.default_app_icon);
				}
			}
			// A null or empty name shows blank text; any other name is trimmed of surrounding
			// whitespace before display.
			if (TextUtils.isEmpty(info.appName)) {
				holder.titleView.setText("");
			} else {
				holder.titleView.setText(CommonUtils.identityString(info.appName.trim()));
			}
			holder.sizeLabelView.setText(this.context.getString(R.string.app_size_label));
			holder.sizeView.setText(FileSizeUtil.formatSize(info.size));
			holder.dateLabelView.setText(this.context.getString(R.string.app_date_label));
			holder.dateView.setText(formatDate(info.installTime));
			// The check mark is visible only in selectable mode and mirrors info.selected.
			if (this.selectionMode) {
				holder.checkView.setVisibility(View.VISIBLE);
				if (info.selected) {
					holder.checkView.setImageResource(R.drawable.check_on);
				} else {
					holder.checkView.setImageResource(R.drawable.check_off);
				}
			} else {
				holder.checkView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
