package parcels

import android.os.Parcel
import android.os.Parcelable

/** Writes values in the binder peers' parcel layout. */
object ParcelWriter {
    /** A presence flag (0 for null, 1), then the value itself. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun write(parcel: Parcel, value: Parcelable?) = writeParcelable(parcel, value)
}
