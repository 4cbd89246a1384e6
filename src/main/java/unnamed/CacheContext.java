/*
 * Holds the Context that ImageCacheDirs reads for the package name and the internal cache
 * directory.
 */
package unnamed;

import android.content.Context;

public final class CacheContext {
    Context context;

    public CacheContext(Context context) {
        this.context = context;
    }
}
