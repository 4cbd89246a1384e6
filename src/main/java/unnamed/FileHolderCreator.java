/*
 * Rebuilds a FileHolder from the path string that FileHolder.writeToParcel writes as its only
 * value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class FileHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new FileHolder(source.readString());
    }

    @Override
    public final Object[] newArray(int size) {
        return new FileHolder[size];
    }
}
