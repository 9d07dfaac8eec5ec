package app.mapmodel

import android.os.Parcel
import android.os.Parcelable
import app.mapbinder.IndoorStub
import app.mapbinder.TileOverlayStub

/** A circle-click listener, sent to the map by [id]. */
class CircleClickListener(@JvmField val id: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }
}

/** How a tile overlay is drawn. */
class TileOverlayOptions(@JvmField val zIndex: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(zIndex)
    }
}

/** The focused indoor building. */
class IndoorBuilding(@JvmField val delegate: IndoorStub)

/** A tile overlay on the map. */
class TileOverlay(@JvmField val delegate: TileOverlayStub)
