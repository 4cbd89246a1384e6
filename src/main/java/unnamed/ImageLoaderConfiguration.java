package unnamed;

import java.io.File;

/**
 * Settings shared by one ImageLoaderConfig: the memory cache of loaded images, the cache of
 * placeholder images (keyed by resource number), the disk cache folder, the API level and the
 * displayer. When no displayer is set and useDefaultDisplayer is true, FileListAdapter creates an
 * ImageLoadingController on first use.
 */
public final class ImageLoaderConfiguration {
    public ImageCache memoryCache;
    public ImageCache placeholderCache = new SoftImageCache();
    public File diskCacheDir;
    public String sdkVersion;
    public boolean useDefaultDisplayer = true;
    public ImageLoader imageDisplayer;

    public final ImageCache getMemoryCache() {
        return memoryCache;
    }

    public final ImageCache getPlaceholderCache() {
        return placeholderCache;
    }
}
