package unnamed;

import java.io.File;

/**
 * Maps files to FileItem entries, but only for names FileTypes accepts as video.
 */
public final class VideoFileItemFactory implements FileItemFactory{

    @Override
    public final Object create(File file, boolean z) {
        return VideoFileItemFactory.createVideoItem(file);
    }

    /**
     * Returns null for a null file, a non-video name or any exception while reading attributes, so
     * callers must handle null.
     */
    private static FileItem createVideoItem(File file) {
        FileItem fileInfo = null;
        try {
            if (file != null && FileTypes.isVideoFile(file.getName())) {
                fileInfo = new FileItem();
                fileInfo.name = file.getName();
                fileInfo.path = file.getAbsolutePath();
                fileInfo.directory = file.isDirectory();
                fileInfo.type = 2;
                fileInfo.readable = file.canRead();
                fileInfo.writable = file.canWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInfo;
    }
}
