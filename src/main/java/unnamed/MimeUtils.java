package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class MimeUtils {

    /**
     * The MIME type for the file's extension, or null when unknown.
     */
    public static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
