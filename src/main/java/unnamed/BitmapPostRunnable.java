/*
 * Runs on the main thread to put a downloaded bitmap into the dialog's icon view. The bitmap is
 * null when decoding failed.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapPostRunnable implements Runnable {
	final ImageLoadTask loader;
	final Bitmap bitmap;

	BitmapPostRunnable(ImageLoadTask loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		loader.owner.iconView.setImageBitmap(bitmap);
	}
}
