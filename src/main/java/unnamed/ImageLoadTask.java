/*
 * Downloads an image over a URL connection, on whichever thread runs the task, then decodes it and
 * posts it to the main looper for the dialog's icon. Any failure, such as a bad URL or a network
 * error, is printed, and nothing is posted. The stream is closed whenever it was opened.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageLoadTask implements Runnable {
	final DownloadDialog owner;
	final String url;

	ImageLoadTask(DownloadDialog owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		InputStream inputStream = null;
		try {
			inputStream = ((HttpURLConnection) new URL(this.url).openConnection()).getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			new Handler(Looper.getMainLooper()).post(new BitmapPostRunnable(this, bitmap));
		} catch (Throwable th) {
			th.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
