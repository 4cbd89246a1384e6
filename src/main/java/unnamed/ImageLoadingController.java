/*
 * Shows an image in an ImageView from the memory cache, or from a background load when it is not
 * cached. The ImageLoadRequest on the view's tag drives every step: ImageTask copies its settings,
 * and the tag's requestRef records the job started for the view. On a cache miss a loading
 * placeholder is shown, a BitmapLoadJob is wrapped in a LoadTask and run on the TaskExecutor's
 * thread pool, and the view is linked to the job. Placeholders are decoded once per resource id
 * and kept in the configuration's placeholder cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 图片加载控制器
 *
 */
public final class ImageLoadingController implements ImageLoader {

    /**
     * 图片配置
     */
    private final ImageLoaderConfiguration config;
    /**
     * Only read here: when it is non-null it goes to the three-argument BitmapLoadJob constructor.
     */
    private WeakReference<Object> pendingRef;


    /**
     * @param config 图片配置对象
     */
    public ImageLoadingController(ImageLoaderConfiguration config) {
        this.config = config;
    }

    @Override
    public final void display(TaskExecutor executor, ImageView imageView) {
        // The tag must be an ImageLoadRequest; ImageTask and getCurrentRequest cast it without
        // checking.
        boolean validTag = imageView.getTag() != null;

        if (!validTag) {
            Log.w("ImageLoader", "You should never call load if you don't set a ImageTag on the view");
        } else {
            ImageTask task = new ImageTask(imageView, executor);

            BitmapLoadJob currentRequest = task.getCurrentRequest();
            // When a job for a different URL is still attached to the view, display returns
            // without changing anything. A job for the same URL, or none at all, lets the load go
            // ahead.
            boolean diff = currentRequest != null && !task.url.equals(currentRequest.url);

            if (!diff) {
                Bitmap bitmap = lookupMemory(task);
                boolean foundBitmap = bitmap != null && !bitmap.isRecycled();

                if (foundBitmap) {
                    // A cached bitmap goes through showBitmap, which also resizes and styles the
                    // container, and no background job starts.
                    task.showBitmap(lookupMemory(task));
                } else {
                    // The loading placeholder is shown at once, before the load is submitted.
                    task.setPlainBitmap(loadFallback(task, task.loadingResId));

                    BitmapLoadJob loadRequest = null;

                    try {
                        if (pendingRef == null) {
                            loadRequest = new BitmapLoadJob(task, this.config);
                        } else {
                            loadRequest = new BitmapLoadJob(task, this.config, pendingRef);
                        }

                        TaskExecutor loader = task.executor;
                        // The job is submitted only when the executor, its pool and its handler
                        // all exist, because LoadTask delivers the result through that handler.
                        if (loader != null && loader.executor != null && loader.handler != null) {
                            loader.executor.execute(new LoadTask<>(loader, loadRequest));
                        }
                        ((ImageLoadRequest) task.imageView.getTag()).requestRef = new WeakReference<>(loadRequest);
                    } catch (RuntimeException error) {
                        // Any failure while building or submitting the job replaces the loading
                        // placeholder with the error placeholder.
                        task.setPlainBitmap(loadFallback(task, task.errorResId));
                    } catch (Throwable error) {
                        task.setPlainBitmap(loadFallback(task, task.errorResId));
                    }
                }
            }
        }
    }

    /**
     * @param task
     * @return the bitmap cached in memory for the task's url, or null
     */
    private Bitmap lookupMemory(ImageTask task) {
        return this.config.getMemoryCache().get(task.url);
    }

    /**
     * @param task
     * @param resId
     * @return the placeholder bitmap for the resource, decoded and cached on first use
     */
    private Bitmap loadFallback(ImageTask task, int resId) {
        // Keyed by the resource id as a string, so each placeholder resource is decoded only once
        // for every target size.
        Bitmap bitmap = config.getPlaceholderCache().get(String.valueOf(resId));

        if (null == bitmap) {
            // A failed decode returns null, so the next lookup finds nothing and decodes again.
            bitmap = BitmapUtils.decodeSampledResource(task.imageView.getContext(), task.targetWidth, task.targetHeight, resId);
            config.getPlaceholderCache().put(String.valueOf(resId), bitmap);
        }

        return bitmap;
    }

}
