// Stand-in for the maps CameraPosition: target, zoom, tilt and bearing of a map camera.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Latitude and longitude replace the LatLng target, and no tilt range is checked, unlike the maps
 * class.
 */
data class CameraPosition(val latitude: Double, val longitude: Double, val zoom: Float, val tilt: Float, val bearing: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeFloat(zoom)
        dest.writeFloat(tilt)
        dest.writeFloat(bearing)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(source: Parcel) =
                CameraPosition(source.readDouble(), source.readDouble(), source.readFloat(), source.readFloat(), source.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<CameraPosition>(size)
        }
    }
}
