// Stand-in for Play services' location service: a Binder keeping location-update registrations by listener id.
package com.google.android.gms.location.internal

import android.os.Binder
import android.os.Parcel

open class LocationServiceBinder : Binder() {
    /** Listener id to the code that registered it (88 with a callback, 59 the older request). */
    @JvmField val registrations = LinkedHashMap<String, Int>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 88 && code != 59) {
            return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        // Both requests lead with their type and the listener id.
        if (data.readInt() != 0) {
            data.readInt()
            registrations[data.readString()!!] = code
        }
        reply?.writeNoException()
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    }
}
