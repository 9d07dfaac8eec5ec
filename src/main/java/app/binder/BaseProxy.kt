package app.binder

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

/** The calling side of a binder interface [descriptor] served by [remote]. */
open class BaseProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote

    /** A request parcel headed with the interface token. */
    fun obtainParcel(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    /** Sends [data] as [code] and returns the reply, positioned after its exception header. */
    @Throws(RemoteException::class)
    fun transact(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        return reply
    }

    @Throws(RemoteException::class)
    fun transactVoid(data: Parcel, code: Int) {
        transact(data, code).recycle()
    }
}
