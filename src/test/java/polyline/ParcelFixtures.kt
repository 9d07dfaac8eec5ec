package polyline

import android.os.Parcel
import android.os.Parcelable

/** Writes value into a new parcel and reads it back with creator. */
internal fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
    val parcel = Parcel.obtain()
    value.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    return creator.createFromParcel(parcel).also { parcel.recycle() }
}
