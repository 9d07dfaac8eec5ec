package app.location

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.binder.BaseProxy
import app.calls.ListenerKey
import app.features.ApiFeature
import app.tasks.ResultListener
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.location.LocationRequest
import parcels.ParcelWriter

/** The binder the location service calls back with updates for [owner]'s listener. */
class ListenerHandle(@JvmField val owner: H1_2) : Binder()

/** Completes [listener] when the service answers a request. */
class StatusCallback(@JvmField val owner: Any?, @JvmField val listener: ResultListener) : Binder()

/** Completes [listener] for the older request on [handle]. */
class ResultCallbackStub(@JvmField val listener: ResultListener, @JvmField val handle: ListenerHandle) : Binder()

/** The location service's calling side. */
class LocationService(remote: IBinder) : BaseProxy(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    }
}

/** A connected location client: the service's [features], and the listener handles by key. */
class LocationServiceClient(private val service: IBinder, private val features: Array<ApiFeature>?) {
    @JvmField
    val listeners: MutableMap<ListenerKey, ListenerHandle> = HashMap()

    fun getAvailableFeatures(): Array<ApiFeature>? = features

    fun getService(): LocationService = LocationService(service)
}

/** A location request with its delivery options. */
class RequestWrapper(@JvmField val request: LocationRequest, @JvmField val clients: Any?, @JvmField val hideFromAppOps: Boolean,
        @JvmField val forceCoarse: Boolean, @JvmField val exemptFromThrottle: Boolean, @JvmField val bypass: Boolean,
        @JvmField val maxAgeMillis: Long) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelWriter.write(dest, request)
        dest.writeBooleanArray(booleanArrayOf(hideFromAppOps, forceCoarse, exemptFromThrottle, bypass))
        dest.writeLong(maxAgeMillis)
    }
}

/** Registers [handle] (replacing [replaced]) under [listenerId]; the newer request. */
class ListenerRegistration(@JvmField val type: Int, @JvmField val replaced: ListenerHandle?, @JvmField val handle: ListenerHandle,
        @JvmField val callback: IBinder?, @JvmField val listenerId: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(listenerId)
        dest.writeStrongBinder(replaced)
        dest.writeStrongBinder(handle)
        dest.writeStrongBinder(callback)
    }
}

/** The older update request: operation, request, listener handle and result callback. */
class UpdateRequest(@JvmField val operation: Int, @JvmField val wrapper: RequestWrapper, @JvmField val intent: IBinder?,
        @JvmField val handle: ListenerHandle, @JvmField val callback: IBinder?, @JvmField val result: ResultCallbackStub,
        @JvmField val listenerId: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(operation)
        dest.writeString(listenerId)
        ParcelWriter.write(dest, wrapper)
        dest.writeStrongBinder(intent)
        dest.writeStrongBinder(handle)
        dest.writeStrongBinder(callback)
        dest.writeStrongBinder(result)
    }
}
