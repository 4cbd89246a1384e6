package unnamed;

import android.widget.ImageView;

/**
 * The display settings FileListAdapter copies into each ImageLoadRequest. width and height are the
 * cell size, defaultImageResId the placeholder shown while loading, errorImageResId the image
 * shown when loading fails, and targetView the frame that ImageTask.showBitmap fits around a
 * loaded image.
 */
public final class DisplayOptionsBuilder {
    public int defaultImageResId;
    public int errorImageResId;
    public int width;
    public int height;
    public ImageView targetView;
    public int displayMode;
    public boolean useImageUri;
    public boolean cacheOnDisk;
    public boolean cacheInMemory = true;
    public Object displayListener;
}
