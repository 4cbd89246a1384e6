/*
 * Builds and drives a download prompt on a dialog and a content view that are both stored on the
 * main activity, so several instances share one window. createDialog creates the dialog and
 * inflates the layout only when they are missing, then binds this instance's fields to the
 * layout's children; later calls reuse both. After that, the message is filled in, an icon loads
 * on a background thread, and byte counts arrive through updateProgress, which closes the dialog
 * when the download completes. The view getters return null until createDialog has run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.ManagerMainAct;
import com.ralteza.manager.R;
import com.tv.plugin.SFProgessBar;

public final class DownloadDialog extends DownloadDialogBase {
	final ManagerMainAct activity;
	// 下载进度
	private SFProgessBar progressBar;
	private TextView percentText;
	// 已下载尺寸
	private TextView downloadedText;
	// 下载总尺寸
	private TextView totalSizeText;
	// 消息文本
	private TextView messageView = null;
	private View firstButton;
	private View secondButton;
	private View hintView;
	private View extraView;
	// 图片控件
	ImageView iconView;

	private DownloadDialog(ManagerMainAct activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this constructor only forwards to the private one.
	 */
	public DownloadDialog(ManagerMainAct activity, byte unused) {
		this(activity);
	}

	@Override
	public final Dialog createDialog() {
		// Setup is skipped only when both the shared dialog and this instance's views already
		// exist. If either is missing, setup runs.
		if (ManagerMainAct.getDialog(activity) == null || iconView == null) {
			if (ManagerMainAct.getDialog(activity) == null) {
				ManagerMainAct.setDialog(activity, new Dialog(activity, R.style.ManagerDialog));
			}
			// The view is inflated once per activity; each instance looks up its child views.
			if (iconView == null) {
				if (ManagerMainAct.getDialogView(activity) == null) {
					ManagerMainAct.setDialogView(activity, activity.getLayoutInflater().inflate(R.layout.download_dialog, null));
				}
				iconView = (ImageView) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_icon);
				messageView = (TextView) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_message);
				firstButton = (Button) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_first_button);
				secondButton = (Button) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_second_button);
				hintView = ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_hint);
				extraView = ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_extra);
				downloadedText = (TextView) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_downloaded);
				totalSizeText = (TextView) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_total);
				progressBar = (SFProgessBar) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_progress);
				progressBar.setColor(-14379729, Color.BLACK, 0);
				percentText = (TextView) ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_percent);
				// 按屏幕高度缩放行距
				Context context = activity.getApplicationContext();
				// Screen size is captured once for the whole process, and later calls reuse the
				// first values.
				if (ScreenMetrics.instance == null) {
					ScreenMetrics.instance = new ScreenMetrics();
					ScreenMetrics.instance.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
					ScreenMetrics.instance.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
				}
				ScreenMetrics metrics = ScreenMetrics.instance;
				// Extra line spacing is 12 pixels scaled by screen height over base height. For
				// example, a height of 1440 with a base of 720 gives 24 pixels.
				messageView.setLineSpacing((int) (metrics.screenHeight / metrics.baseHeight * 12.0f), 1.0f);
				// A new listener is attached each time views are bound, replacing any earlier one
				// on the close control.
				ManagerMainAct.getDialogView(activity).findViewById(R.id.dl_close).setOnClickListener(new DialogDismissListener(this));
			}
			// This also runs when only the dialog was missing, which attaches the existing shared
			// view to the new dialog.
			ManagerMainAct.getDialog(activity).setContentView(ManagerMainAct.getDialogView(activity));
			DialogRegistry.instance.register(ManagerMainAct.getDialogView(activity));
		}
		return ManagerMainAct.getDialog(activity);
	}

	@Override
	protected final void loadImage(String imgUrl) {
		super.loadImage(imgUrl);
		// The image is fetched on a new thread on each call; the task posts the result back to the
		// main thread.
		new Thread(new ImageLoadTask(this, imgUrl)).start();
	}

	@Override
	public final void setMessage(String message) {
		// A null or empty message, or a call made before createDialog, leaves the current text
		// unchanged.
		if (!(messageView == null || TextUtils.isEmpty(message))) {
			messageView.setText(message);
		}
	}

	/**
	 * Always stores the serial as the last seen one, then returns true only if it exceeds the
	 * previous one (default 0). A second call with the same serial returns false.
	 */
	@Override
	protected final boolean isNewerSerial(int serial) {
		boolean newer = true;
		int lastSerial = PreferenceManager.getDefaultSharedPreferences(activity).getInt("CalvatixAdvSn", 0);
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("CalvatixAdvSn", serial).commit();
		if (serial <= lastSerial) {
			newer = false;
		}
		return newer;
	}

	@Override
	public final View getFirstButton() {
		return firstButton;
	}

	@Override
	public final View getPercentView() {
		return percentText;
	}

	@Override
	public final View getSecondButton() {
		return secondButton;
	}

	@Override
	public final View getHintView() {
		return hintView;
	}

	@Override
	public final View getExtraView() {
		return extraView;
	}

	@Override
	public final void updateProgress(long total, long current) {
		// Sizes are shown in megabytes with two decimals, and the total gets a leading slash. For
		// example, the output reads 12.50 next to /25.00MB.
		String totalSize = String.format("/%1$.2fMB", ManagerMainAct.toMegabytes(total));
		String currentSize = String.format("%1$.2f", ManagerMainAct.toMegabytes(current));
		totalSizeText.setText(totalSize);
		downloadedText.setText(currentSize);
		// A zero total leaves the bar and the dialog untouched. Otherwise the percent is
		// truncated: 3 of 8 bytes gives 37.5, which is shown as 37.
		if (total != 0) {
			progressBar.setProgress((int) (100.0f * ((float) current / total)));
			// The dialog closes only when current exactly equals total.
			if (current == total && ManagerMainAct.getDialog(activity).isShowing()) {
				ManagerMainAct.getDialog(activity).dismiss();
			}
		}
	}
}
