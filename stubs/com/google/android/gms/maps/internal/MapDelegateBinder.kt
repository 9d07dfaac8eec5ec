// Stand-in for Play services' map delegate service: a Binder answering the map wrapper's codes from map state kept in fields.
package com.google.android.gms.maps.internal

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.maps.model.CameraPosition

/** Each code does what the wrapper method sending it asks for (setTrafficEnabled sends 22, ...). */
open class MapDelegateBinder : Binder() {
    @JvmField var position: CameraPosition? = null
    @JvmField var cameraUpdate: IBinder? = null
    /** 0 for a move, -1 for an animation of the default length, else the animation's length. */
    @JvmField var animationMillis = 0
    @JvmField var mapType = 1
    @JvmField var trafficEnabled = false
    @JvmField var buildingsEnabled = false
    @JvmField var padding = IntArray(4)
    @JvmField var infoWindowAdapter: IBinder? = null
    @JvmField var locationSource: IBinder? = null
    @JvmField var circleClickListener = -1
    @JvmField val tileOverlays = ArrayList<Float>()
    @JvmField var indoorBuilding: IBinder? = null
    /**
     * uiSettings and projection are bare Binders, so calls a map wrapper makes through them go
     * unanswered. Play services hands back working delegates here.
     */
    @JvmField val uiSettings: IBinder = Binder()
    @JvmField val projection: IBinder = Binder()
    @JvmField val codes = ArrayList<Int>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(DESCRIPTOR)
        codes.add(code)
        reply!!.writeNoException()
        when (code) {
            1 -> position?.let { reply.writeInt(1); it.writeToParcel(reply, 0) } ?: reply.writeInt(0)
            4, 5, 7 -> {
                cameraUpdate = data.readStrongBinder()
                animationMillis = if (code == 4) 0 else if (code == 5) -1 else data.readInt()
            }
            13 -> {
                tileOverlays.add(if (data.readInt() != 0) data.readFloat() else 0f)
                // The overlay handed back is also a bare Binder, so later calls on that overlay go
                // unanswered.
                reply.writeStrongBinder(Binder())
            }
            16 -> mapType = data.readInt()
            18 -> buildingsEnabled = data.readInt() != 0
            22 -> trafficEnabled = data.readInt() != 0
            24 -> infoWindowAdapter = data.readStrongBinder()
            25 -> reply.writeStrongBinder(uiSettings)
            26 -> reply.writeStrongBinder(projection)
            38 -> locationSource = data.readStrongBinder()
            39 -> padding = IntArray(4) { data.readInt() }
            44 -> reply.writeStrongBinder(indoorBuilding)
            91 -> {
                circleClickListener = if (data.readInt() != 0) data.readInt() else -1
                reply.writeInt(1)
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate"
    }
}
