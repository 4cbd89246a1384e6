package unnamed;

/**
 * Holds the configuration being set up; callers fill its fields directly.
 */
public final class ImageLoaderConfigBuilder {
    public final ImageLoaderConfiguration config = new ImageLoaderConfiguration();
}
