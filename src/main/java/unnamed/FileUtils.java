package unnamed;

import android.os.Environment;

/**
 * storageRoot is the device's own storage; a mount point under it stays when other volumes come
 * and go. Sizes are formatted by FileSizeUtil.formatSize.
 */
public final class FileUtils {
	public static String storageRoot = Environment.getExternalStorageDirectory().getPath();
}
