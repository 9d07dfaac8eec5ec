package app.mapbinder

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import app.binder.BaseProxy

/** The indoor-building delegate's interface name. */
object IndoorBase {
    const val CODE = "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate"
}

/** An indoor-building delegate. */
interface IndoorStub : IInterface

/** The calling side of a remote indoor-building delegate. */
class IndoorProxy(remote: IBinder, descriptor: String, kind: Int) : BaseProxy(remote, descriptor), IndoorStub

/** The tile-overlay delegate's interface name. */
object TileOverlayBase {
    const val CODE = "com.google.android.gms.maps.model.internal.ITileOverlayDelegate"
}

/** A tile-overlay delegate. */
interface TileOverlayStub : IInterface

/** The calling side of a remote tile-overlay delegate. */
class TileOverlayProxy(remote: IBinder, descriptor: String, kind: Int) : BaseProxy(remote, descriptor), TileOverlayStub

/** Writes and reads the map delegate's arguments. */
object ParcelUtils {
    /** Parcelables are written with a leading 1, null as 0. */
    const val FLAG = 1

    /** A binder-backed object (or null) as a strong binder. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Any?) {
        parcel.writeStrongBinder((value as IInterface?)?.asBinder())
    }

    @JvmStatic
    fun writeTyped(parcel: Parcel, value: Parcelable) {
        parcel.writeInt(FLAG)
        value.writeToParcel(parcel, 0)
    }

    @JvmStatic
    fun readTyped(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
