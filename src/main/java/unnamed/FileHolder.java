/*
 * Parcelable wrapper around a File. Only the path crosses the parcel, and FileHolderCreator
 * rebuilds the holder from it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class FileHolder implements Parcelable {
    /**
     * Not written to the parcel, so a holder rebuilt by FileHolderCreator always starts again at
     * -1.
     */
    int position = -1;

    public File file;

    public static final Parcelable.Creator<FileHolder> CREATOR;

    public FileHolder(File file) {
        this.file = file;
    }

    public FileHolder(String path) {
        this.file = new File(path);
    }

    public final String getPath() {
        // A null file gives an empty string here, but writeToParcel needs a non-null file.
        return null != this.file ? this.file.getPath() : "";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file.getPath());
    }

    static {
        CREATOR = new FileHolderCreator();
    }

}
