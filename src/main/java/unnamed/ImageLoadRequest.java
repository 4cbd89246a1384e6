package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The tag an ImageView carries while the loader fills it. The placeholder and error resources are
 * kept as loadingRes and errorRes and, for ImageTask and ImageLoadingController, also as
 * loadingResId and errorResId (ImageTask falls back to the placeholder when the error resource is
 * 0);
 * targetWidth and targetHeight are the cell size; container is the frame fitted around a loaded
 * image; requestRef points at the job loading it. url is the file path.
 */
public final class ImageLoadRequest {
    public String url;
    public int loadingResId;
    public int errorResId;
    public int targetWidth;
    public int targetHeight;
    public int loadingRes;
    public int errorRes;
    public boolean animate;
    public ImageView container;
    public WeakReference<BitmapLoadJob> requestRef;
    public int displayMode;
    public String imageUri;
    public boolean cacheOnDisk;
    public boolean cacheInMemory;
    public Object displayListener;
    /** true for an image file, decoded sampled; false for a video, shown by its thumbnail */
    public boolean isUseBitmapCompressOptions;

    public ImageLoadRequest(String url, int loadingRes, int errorRes, int targetWidth, int targetHeight, ImageView container) {
        this.url = url;
        this.loadingRes = loadingRes;
        this.errorRes = errorRes;
        this.loadingResId = loadingRes;
        this.errorResId = errorRes;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.container = container;
    }
}
