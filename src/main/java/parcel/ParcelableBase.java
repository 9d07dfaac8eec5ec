package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written in the safe-parcel form; none holds file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
