package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the recommended-app (ad) service's download dialog. For a served record with a
 * newer serial it shows the subclass's dialog with the message and picture; the first button
 * downloads the app (here: copies the record's local APK into the cache folder, reporting progress)
 * and opens the system installer, the second closes the dialog. No network I/O.
 */
public abstract class DownloadDialogBase extends ProgressDialogBase {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public abstract Dialog createDialog();

	public abstract void setMessage(String message);

	/**
	 * True when the serial is newer than the last one seen.
	 */
	protected abstract boolean isNewerSerial(int serial);

	public abstract View getFirstButton();

	public abstract View getPercentView();

	public abstract View getSecondButton();

	public abstract View getHintView();

	public abstract View getExtraView();

	public abstract void updateProgress(long total, long current);

	/**
	 * The service keeps no picture itself; subclasses load it.
	 */
	protected void loadImage(String imgUrl) {
	}

	@Override
	protected void onRecord(final AppListLoader.Record record) {
		if (isNewerSerial(record.serial)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					show(record);
				}
			});
		}
	}

	private void show(final AppListLoader.Record record) {
		if (cancelled) {
			return;
		}
		final Dialog dialog = createDialog();
		setMessage(record.message);
		loadImage(record.imageUrl);
		getHintView().setVisibility(View.VISIBLE);
		getExtraView().setVisibility(View.GONE);
		getFirstButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHintView().setVisibility(View.GONE);
				getExtraView().setVisibility(View.VISIBLE);
				getFirstButton().setEnabled(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						download(record);
					}
				}).start();
			}
		});
		getSecondButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelled = true;
				dialog.dismiss();
			}
		});
		dialog.show();
		getFirstButton().requestFocus();
	}

	private void download(AppListLoader.Record record) {
		File source = new File(record.apkPath);
		final File target = new File(context.getCacheDir(), source.getName());
		final long total = source.length();
		long current = 0;
		int shownPercent = -1;
		try {
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					int percent = total == 0 ? 100 : (int) (100 * current / total);
					if (percent != shownPercent || current == total) {
						shownPercent = percent;
						postProgress(total, current, percent);
					}
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					getExtraView().setVisibility(View.GONE);
					getHintView().setVisibility(View.VISIBLE);
					getFirstButton().setEnabled(true);
				}
			});
			return;
		}
		if (!cancelled) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
	}

	private void postProgress(final long total, final long current, final int percent) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getPercentView() instanceof TextView) {
					((TextView) getPercentView()).setText(percent + "%");
				}
				updateProgress(total, current);
			}
		});
	}
}
