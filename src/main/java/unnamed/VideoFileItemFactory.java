/*
 * Makes a FileItem for files whose names FileTypes marks as video, recording name, absolute path,
 * directory flag and access rights.
 */
package unnamed;

import java.io.File;

public final class VideoFileItemFactory implements FileItemFactory{

    @Override
    public final Object create(File file, boolean flag) {
        return VideoFileItemFactory.createVideoItem(file);
    }

    private static FileItem createVideoItem(File file) {
        // Stays null for a null file, a name not judged as video, or any exception, so callers get
        // null for each of these.
        FileItem item = null;
        try {
            if (file != null && FileTypes.isVideoFile(file.getName())) {
                item = new FileItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                item.directory = file.isDirectory();
                item.type = 2;
                // Reads access rights once, at creation time.
                item.readable = file.canRead();
                item.writable = file.canWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
