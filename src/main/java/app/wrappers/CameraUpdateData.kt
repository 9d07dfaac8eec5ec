package app.wrappers

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import com.google.android.gms.maps.model.CameraPosition

/** A camera change sent to the map as a binder object: move to [position]. */
class CameraUpdateData(@JvmField val position: CameraPosition) : Binder(), IInterface {
    override fun asBinder(): IBinder = this
}
