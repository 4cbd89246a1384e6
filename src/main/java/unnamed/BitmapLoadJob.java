package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Loads the bitmap for one ImageTask on a pool thread: an image file is decoded sampled down to
 * the cell, a video gives its thumbnail. The result goes into the memory cache (when the request
 * asks for it) and is shown only if the view is still tagged with the same file; a failed load
 * shows the error placeholder.
 */
public final class BitmapLoadJob implements Loadable<Bitmap> {
    private final ImageTask task;
    private final ImageLoaderConfiguration config;
    private final boolean cacheInMemory;
    private final boolean isImageFile;
    public final String url;

    public BitmapLoadJob(ImageTask task, ImageLoaderConfiguration config) {
        this.task = task;
        this.config = config;
        this.url = task.url;
        ImageLoadRequest request = (ImageLoadRequest) task.imageView.getTag();
        this.cacheInMemory = request.cacheInMemory;
        this.isImageFile = request.isUseBitmapCompressOptions;
    }

    /**
     * ImageLoadingController passes its pending reference when it has one; the job does not need
     * it.
     */
    public BitmapLoadJob(ImageTask task, ImageLoaderConfiguration config, WeakReference<Object> pendingRef) {
        this(task, config);
    }

    @Override
    public final Bitmap load() {
        Bitmap bitmap = null;
        try {
            if (isImageFile) {
                bitmap = BitmapUtils.decodeSampledFile(new File(url), Math.min(task.targetWidth, task.targetHeight));
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            if (bitmap != null) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, task.targetWidth, task.targetHeight);
            }
            if (bitmap != null && cacheInMemory) {
                config.getMemoryCache().put(url, bitmap);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final void deliver(Bitmap bitmap) {
        // The row may have been bound to another file while this job ran.
        Object tag = task.imageView.getTag();
        if (!(tag instanceof ImageLoadRequest) || !url.equals(((ImageLoadRequest) tag).url)) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            task.showBitmap(bitmap);
        } else {
            String key = String.valueOf(task.errorResId);
            Bitmap error = config.getPlaceholderCache().get(key);
            if (error == null) {
                error = BitmapUtils.decodeSampledResource(task.imageView.getContext(), task.targetWidth, task.targetHeight, task.errorResId);
                config.getPlaceholderCache().put(key, error);
            }
            task.setPlainBitmap(error);
        }
    }
}
