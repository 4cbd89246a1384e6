/*
 * Chooses a directory for cached images and marks it with a .nomedia file so media scanners skip
 * it.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class ImageCacheDirs {
    /**
     * 获取缓存目录
     *
     * @param cacheContext
     * @return
     */
    public static File getDiskCacheDir(CacheContext cacheContext) {
        // External storage is used only when its state is exactly MEDIA_MOUNTED; a read-only mount
        // falls through to internal storage.
        boolean useExternal = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File cacheDir;

        if (useExternal) {
            String cacheDirName = "/Android/data/" + cacheContext.context.getPackageName() + "/cache/images";
            cacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirName);

            if (!cacheDir.isDirectory()) {
                // Creates any missing parent folders under the app's external data path.
                cacheDir.mkdirs();
            }
        } else {
            cacheDir = cacheContext.context.getCacheDir();
        }

        File nomediafile = new File(cacheDir, ".nomedia");
        try {
            // createNewFile does nothing if the file already exists; any I/O failure is ignored
            // and the directory is still returned.
            nomediafile.createNewFile();
        } catch (Exception e) {
        }

        return cacheDir;
    }


}
