package unnamed;

import java.io.File;

/**
 * The folder phone uploads are saved in.
 */
public final class UploadPaths {

    /**
     * AppPathConstants.uploadDir, created when missing, without the trailing slash.
     */
    public static String getRootPath() {
        File dir = new File(AppPathConstants.uploadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
