/*
 * Checks at construction that the app holds write-external-storage and internet permissions, and
 * keeps the loader configuration passed to it.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片配置类
 */
public final class ImageLoaderConfig {

    public final ImageLoaderConfiguration config;

    private final Map<Integer, WeakReference<Object>> weakCache;

    /**
     * @param context
     * @param config  图片配置类
     */
    public ImageLoaderConfig(Context context, ImageLoaderConfiguration config) {
        // The permission checks are skipped when no context is given, so a null context never
        // throws here.
        if (context != null) {
            requirePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requirePermission(context, Manifest.permission.INTERNET);
        }

        this.config = config;
        this.weakCache = new HashMap<Integer, WeakReference<Object>>();
    }


    private static void requirePermission(Context context, String permission) {
        int permGranted = context.getPackageManager().checkPermission(permission, context.getPackageName());
        if (permGranted == PackageManager.PERMISSION_DENIED) {
            // A missing permission fails fast with a RuntimeException that names the permission,
            // instead of failing later during loading.
            throw new RuntimeException("ImageLoader : please add the permission " + permission + " to the manifest");
        }
    }
}
