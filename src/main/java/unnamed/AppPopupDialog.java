/*
 * Timed popup for an installed package. The constructor reads the package's icon and label from
 * PackageManager, and the base class's onCreate then shows the icon, sets the title and hides the
 * message line. A failed lookup, such as for a package that is not installed, is swallowed and
 * leaves both fields null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteza.manager.R;

public final class AppPopupDialog extends TimedPopupDialog {
	private String packageName;
	private Drawable icon;
	private CharSequence label;

	public AppPopupDialog(Context context, String packageName) {
		super(context);
		this.packageName = packageName;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			if ((packageInfo != null)
					&& (packageInfo.applicationInfo != null)) {
				this.icon = packageInfo.applicationInfo
						.loadIcon(context.getPackageManager());
				this.label = packageInfo.applicationInfo
						.loadLabel(context.getPackageManager());
			}
		}catch(Exception e) {}
	}

	@Override
	public final void bindIcon(View view) {
		if (this.icon != null) {
			view.setBackgroundDrawable(this.icon);
		}
	}

	@Override
	public final void bindTitle(TextView textView) {
		// The label only decides whether a title is set; the text shown is always the fixed
		// installed-title string.
		if (TextUtils.isEmpty(this.label)) {
			return;
		} else {
			textView.setText(getContext().getString(R.string.app_installed_title));
		}
	}

	@Override
	public final void bindMessage(TextView textView) {
		textView.setVisibility(View.GONE);
	}

	@Override
	public final void onPrepare() {
		this.autoDismissDelay = 5000;
	}
}
