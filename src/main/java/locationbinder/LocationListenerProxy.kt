package locationbinder

import android.os.IBinder
import android.os.Parcel

/** Client side of a remote location listener: one-way transactions on [remote]. */
class LocationListenerProxy(private val remote: IBinder, private val descriptor: String) {

    /** A parcel that starts with the listener's interface token. */
    fun obtainData(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    /** Sends [data] under [code] without waiting for a reply, then recycles it. */
    fun transactOneWay(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
