package app.mapcallbacks

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import app.support.MixedHolder

/** A callback object the map calls back through: an info-window adapter or a location source. */
class InfoWindowStub private constructor(@JvmField val target: Any?) : Binder(), IInterface {
    constructor(adapter: MixedHolder) : this(adapter as Any)

    constructor(source: LocationSourceHolder?) : this(source as Any?)

    override fun asBinder(): IBinder = this
}

/** A source of locations for the map's my-location layer. */
class LocationSourceHolder
