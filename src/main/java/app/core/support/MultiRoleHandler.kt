/*
 * Keeps two untyped slots, primary and secondary, whose contents depend on the kind code chosen at
 * construction. It implements many callback interfaces, so one class can act as a map-delegate
 * wrapper, a camera capture-result adapter, a capture listener, a WebSocket response handler, an
 * analytics database reader, a span applier, a location-update registrar and an RPC responder.
 * Each method casts the slots to the types its role expects, so calling a method on an instance
 * built for another role fails at the cast. The map methods write their arguments into a parcel,
 * send it through the wrapped binder proxy with a fixed transaction code, and turn any
 * RemoteException into an unchecked wrapper. handleResult and handleFailure switch on kind because
 * several roles share those interface methods, while the other methods rely only on what the slots
 * hold.
 */
package app.core.support

import app.dispatch2.AeState
import app.dispatch2.AfState
import app.dispatch2.AwbState
import app.dispatch2.CaptureFailure
import app.dispatch2.CaptureListener
import app.dispatch2.CaptureRequest
import app.dispatch2.PendingRequest
import camera.TagBundle as FrameMetadata
import app.dispatch2.MetadataSource

import app.events.RequestStarted
import app.events.RequestObserver
import logging.Logger
import app.events.RequestFinished

import app.view.ViewListener

import app.core.base.RequestChange
import checks.Preconditions
import app.core.base.ThreadChecker
import shared.TargetNames

import app.telemetry.TelemetryConfig as ApiOptions
import validation.Require

import app.text.ListenerHolder
import app.text.SpanOptions
import app.text.SpannableWrapper
import app.text.MarkerSpan
import app.text.SpanApplier

import app.actions.ActionRunnable
import app.support.MixedHolder
import app.analytics.DatabaseHolder
import app.analytics.EventRecord
import app.api.ApiSettings as ApiAvailability
import app.api.StatusException
import app.binder.BaseProxy
import app.bitmaps.BitmapRecycler
import app.calls.ListenerKey
import app.calls.LocationClient
import app.camera.CameraUpdateHolder
import app.capture.CaptureException
import app.capture.SurfaceResult
import app.captureresult.CaptureResultData
import app.cards.TaskHolder
import app.cards.TaskRunnable
import app.chain.ChainConfig
import app.chain.ChainEntry
import app.chain.ChainHolder
import app.clock.MetaHolder
import app.connection.CallRequest
import app.decode.MarkableStream
import app.decode.ResultSink
import app.shared.DispatchHolder
import app.analytics.ExceptionRecord
import app.exif.ExifBuilder
import app.features.ApiFeature
import app.frames.FrameSink
import app.futures.ResultCallback
import app.http.CallResponse
import app.http.ResponseCallback
import app.httputil.WsUtil
import app.imaging.CaptureCallbacks
import app.imaging.CaptureError
import app.imaging.CaptureRequestState
import app.imaging.CaptureStage
import app.layout.FrameBounds
import app.layout.FrameTracker
import app.location.ListenerHandle
import app.location.ListenerRegistration
import app.location.LocationServiceClient
import parcels.ParcelWriter
import app.location.RequestWrapper
import app.location.ResultCallbackStub
import app.location.StatusCallback
import app.location.UpdateRequest
import app.logging.LogTool
import app.mapbinder.IndoorProxy
import app.mapbinder.IndoorStub
import app.mapbinder.ParcelUtils
import app.mapbinder.TileOverlayProxy
import app.mapbinder.TileOverlayStub
import app.mapcallbacks.InfoWindowStub
import app.mapcallbacks.LocationSourceHolder
import app.mapdelegate.MapStub
import app.mapdelegate.ProjectionStub
import app.mapdelegate.UiSettingsStub
import app.mapmodel.CircleClickListener
import app.mapmodel.IndoorBuilding
import app.mapmodel.TileOverlay
import app.mapmodel.TileOverlayOptions
import app.notifications.ObjectBundles
import app.notifications.TriggerEntry
import app.payment.PaymentHandler
import app.processing.OutputConfig
import app.processing.OutputSurface
import app.processing.SurfaceProcessor
import app.projection.ProjectionWrapper
import app.providers.ResultHandler
import failures.RemoteFailureException as ExceptionWrapper
import app.remote.ListenerRegistry
import app.request.RequestHolder
import app.results.CameraEventRouter
import logging.ReactLog as ErrorLog
import app.rpc.RpcHolder
import app.runnables.LocalRunnable
import app.session.ConnectionHandle
import app.spans.SpanHolder
import app.streams.ExceptionCatchingStream
import tasks.PendingTask
import app.tasks.ResultListener
import app.tasks.TargetProvider
import app.telemetryclient.TelemetryClient
import app.texture.TextureListener
import app.websocket.ExtensionSettings
import app.websocket.WebSocketImpl
import app.wrappers.CameraUpdateData

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.SurfaceTexture
import android.hardware.camera2.CaptureResult
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.view.View

import androidx.lifecycle.E
import androidx.work.impl.WorkDatabase_Impl

import app.notifee.core.interfaces.MethodCallResult

import com.cashfree.pg.core.api.card.vault.DeleteSavedCardResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.ISavedCardDeleteResponseListener
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.devsupport.r_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.CameraPosition

import java.io.IOException
import java.nio.BufferUnderflowException
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

import javax.inject.Provider

import kotlin.Pair

import org.json.JSONObject
import com.welteno.R

/**
 * One class serving many roles; [kind] selects which role the instance plays.
 */
class MultiRoleHandler : TargetProvider, ResultCallback, RequestObserver, LocationClient, MetadataSource, SpanApplier, ViewListener, ResultHandler, CaptureListener, ISavedCardDeleteResponseListener, ResponseCallback, ResultSink {
    /**
     * Role code fixed at construction. Only handleResult and handleFailure read it, branching on
     * 2, 7 and 12 with a fallback for every other value; the other methods ignore it and depend on
     * the slot types instead.
     */
    @JvmField
    val kind: Int

    /**
     * First role-specific slot, for example a MapStub for kind 8, Resources for kind 29, a
     * FrameTracker for kind 28 and a synchronized weak map for kind 27. It is mutable because
     * applySpan creates its value lazily.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific slot, for example the package name for kind 29, the cached UI-settings
     * holder for kind 8, the frame metadata for kind 16 and the CaptureResult for the kind-9
     * capture-result adapter.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores both slots as given with no checks, so the caller must pass slot values whose types
     * match what the chosen kind's methods cast them to.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same as the three-argument constructor, but the slots are passed in secondary-first order.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, reversed: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 8 map wrapper: the delegate proxy goes into primary, and secondary starts null until
     * getUiSettings fills it.
     */
    constructor(delegate: MapStub) {
        this.kind = 8
        Require.checkNotNull(delegate)
        this.primary = delegate
    }

    /**
     * Kind 11: keeps the connection handle in secondary and leaves primary null.
     */
    constructor(handle: ConnectionHandle) {
        this.kind = 11
        Objects.requireNonNull(handle)
        this.secondary = handle
    }

    /**
     * Builds one of two roles from a context. Kind 29 caches the app's Resources and a package
     * name for getStringResourceByName, and any other kind gets an AtomicLong counter starting at
     * -1 plus a telemetry client.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            29 -> {
                Require.checkNotNull(context)
                val resources = context.resources
                this.primary = resources
                // The package that owns the app-name string is the one passed to getIdentifier
                // later, so name lookups resolve in that same package.
                this.secondary = resources.getResourcePackageName(R.string.app_name)
            }
            else -> {
                this.secondary = AtomicLong(-1L)
                val options = ApiOptions("mlkit:vision")
                this.primary = TelemetryClient(context, null, TelemetryClient.API, options, ApiAvailability.INSTANCE)
            }
        }
    }

    /**
     * Kind 23: keeps the color space, and keeps the size pair only when both dimensions are given.
     * For example, 640 by 480 stores Pair(640, 480), while 640 by -1 leaves secondary null.
     */
    constructor(width: Int, height: Int, colorSpace: ColorSpace) {
        this.kind = 23
        this.primary = colorSpace
        this.secondary = if (width != -1 && height != -1) Pair(Integer.valueOf(width), Integer.valueOf(height)) else null
    }

    /**
     * Kind 0: keeps the work database in primary and an InsertAdapter built over that same
     * database in secondary.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = InsertAdapter(database, 3)
    }

    /**
     * Kind 19: only primary is set; secondary stays null.
     */
    constructor(contextSupplier: r_2) {
        this.kind = 19
        this.primary = contextSupplier
    }

    /**
     * Builds a role that needs no input: a character lookup pair for kind 14, two weak-keyed
     * registries for kind 27, and a request-change observer for any other kind.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                // Hex digit table and its reverse lookup; upper-case letters decode like lower-case ones
                this.primary = byteArrayOf(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102)
                // Reverse table indexed by character code 0 to 127. Every entry starts at -1, so
                // characters that are not in the forward table read as invalid.
                this.secondary = ByteArray(128)
                val decode = this.secondary as ByteArray
                for (index in decode.indices) {
                    decode[index] = -1
                }
                val encode = this.primary as ByteArray
                for (index in encode.indices) {
                    // Each forward-table character indexes the slot that stores its position, so
                    // decode[c] gives the value of character c. A character code of 128 or more
                    // would fall outside the table.
                    decode[encode[index].toInt()] = index.toByte()
                }
                decode[65] = decode[97]
                decode[66] = decode[98]
                decode[67] = decode[99]
                decode[68] = decode[100]
                decode[69] = decode[101]
                decode[70] = decode[102]
            }
            27 -> {
                // Kind 27: two synchronized weak-keyed maps. failPendingResults reads primary as
                // pending results and secondary as result listeners, each key mapped to a Boolean
                // flag. Weak keys let an entry drop out once nothing else refers to its key.
                this.primary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
            else -> {
                // Default role: primary receives every request change through onRequestChanged,
                // and the router in secondary turns start and finish events into completion or
                // failure.
                this.primary = E<RequestChange>()
                this.secondary = CameraEventRouter()
                // Sends the initial state through the same path as later changes, so both slots
                // have seen it by the time construction returns.
                this.onRequestChanged(RequestObserver.INITIAL)
            }
        }
    }

    /**
     * Kind 21 RPC reply role: primary holds the request id that sendResult and respondWithError
     * echo back, and secondary holds the RpcHolder whose channel carries the reply.
     */
    constructor(rpc: RpcHolder, id: Any) {
        this.kind = 21
        this.secondary = rpc
        this.primary = id
    }

    /**
     * Kind 28 visibility checker. One FrameBounds in secondary is overwritten by every
     * isViewVisible and findChildMatching call, so calls on one instance must not overlap.
     */
    constructor(tracker: FrameTracker) {
        this.kind = 28
        this.primary = tracker
        val bounds = FrameBounds()
        // Flags start cleared; both callers set their own flags before each match.
        bounds.flags = 0
        this.secondary = bounds
    }

    /**
     * Kind 26: both arguments are null-checked before being stored, so a failing check stops
     * construction.
     */
    constructor(factory: JavaScriptExecutorFactory, loader: JSBundleLoader) {
        this.kind = 26
        Require.notNull(factory)
        this.primary = factory
        Require.notNull(loader)
        this.secondary = loader
    }

    /**
     * Kind 16 capture listener: the sink receives results, and the metadata is attached to each
     * completed capture in onCaptureCompleted.
     */
    constructor(sink: FrameSink, index: Int, metadata: FrameMetadata) {
        this.kind = 16
        this.primary = sink
        this.secondary = metadata
    }

    /**
     * Kind 8: asks the remote map for its projection delegate with transaction 26. A binder from
     * this process is used directly, and any other binder is wrapped in a proxy. A null binder
     * still yields a ProjectionWrapper, around a null delegate.
     */
    public fun getProjection(): ProjectionWrapper {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel: Parcel = proxy.transact(proxy.obtainParcel(), 26)
            val binder: IBinder? = parcel.readStrongBinder()
            val delegate: ProjectionStub?
            if (binder == null) {
                delegate = null
            } else {
                // queryLocalInterface returns an object only when the binder was created in this
                // process with that descriptor; otherwise it returns null and the remote branch
                // builds a proxy.
                val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate")
                delegate = if (local is ProjectionStub) local
                else ProjectionStub(binder, "com.google.android.gms.maps.internal.IProjectionDelegate", 4)
            }
            // The reply parcel goes back to the pool only after the binder has been read from it,
            // and nothing reads the parcel afterwards.
            parcel.recycle()
            return ProjectionWrapper(7, delegate)
        } catch (remoteException: RemoteException) {
            // Turns the checked RemoteException into an unchecked one, so callers need no try
            // block; every map call in this class follows the same pattern.
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Kind 29: resolves a string resource by name in the stored package. For an unknown name
     * getIdentifier returns 0, which becomes null instead of a call to getString with identifier
     * 0.
     */
    public fun getStringResourceByName(name: String): String? {
        val packageName = this.secondary as String
        val resources = this.primary as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Kind 8: fetches the UI-settings delegate once, with transaction 25, and caches its holder in
     * secondary, so later calls return the same holder with no binder call. There is no lock, so
     * two threads making the first call at the same time can each do the fetch.
     */
    public fun getUiSettings(): DispatchHolder {
        try {
            // A null secondary means the holder has not been fetched yet. A cached holder that
            // wraps a null delegate still counts as fetched and is not fetched again.
            if (this.secondary as DispatchHolder? == null) {
                val proxy: BaseProxy = this.primary as MapStub
                val parcel: Parcel = proxy.transact(proxy.obtainParcel(), 25)
                val binder: IBinder? = parcel.readStrongBinder()
                val delegate: UiSettingsStub?
                if (binder == null) {
                    delegate = null
                } else {
                    val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                    delegate = if (local is UiSettingsStub) local
                    else UiSettingsStub(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4)
                }
                parcel.recycle()
                this.secondary = DispatchHolder(9, delegate)
            }
            return this.secondary as DispatchHolder
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Kind 28: loads the parent range and the view's range into the shared bounds, then tests them
     * against a fixed flag value. The answer comes entirely from FrameBounds.matches.
     */
    public fun isViewVisible(view: View): Boolean {
        val tracker = this.primary as FrameTracker
        val parentStart = tracker.getParentStart()
        val parentEnd = tracker.getParentEnd()
        val childStart = tracker.getChildStart(view)
        val childEnd = tracker.getChildEnd(view)
        val bounds = this.secondary as FrameBounds
        bounds.parentStart = parentStart
        bounds.parentEnd = parentEnd
        bounds.childStart = childStart
        bounds.childEnd = childEnd
        // This fixed flag value replaces whatever a previous findChildMatching call left in the
        // bounds.
        bounds.flags = 24579
        return bounds.matches()
    }

    /**
     * Default role: every change reaches primary first. A start event then completes the router, a
     * finish event fails it with the event's error, and any other change type reaches only
     * primary.
     */
    public fun onRequestChanged(request: RequestChange) {
        (this.primary as E<RequestChange>).k(request)
        val router = this.secondary as CameraEventRouter
        if (request is RequestStarted) {
            router.complete(request)
            return
        }
        if (request is RequestFinished) {
            router.fail(request.error)
        }
    }

    /**
     * Kind 8: rejects a null update with a message, then sends its payload with transaction 4.
     * animateCamera sends the same payload with 5, and animateCameraWithCallback with 7.
     */
    public fun moveCamera(update: CameraUpdateHolder) {
        try {
            Require.notNull(update, "CameraUpdate must not be null.")
            val proxy: BaseProxy = this.primary as MapStub
            // The cast fails if the holder's update is not a CameraUpdateData.
            val data = update.update as CameraUpdateData
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeParcelable(parcel, data)
            proxy.transactVoid(parcel, 4)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Kind 21: replies with a JSON object holding version 2, the stored id and the result, for
     * example {"version":2,"id":7,"result":"ok"}. Any exception, whether from building the JSON or
     * from the send, is logged and swallowed, so the caller never sees a failure.
     */
    public fun sendResult(result: Any) {
        try {
            val reply = JSONObject()
            reply.put("version", 2)
            reply.put("id", this.primary)
            reply.put("result", result)
            val channel = (this.secondary as RpcHolder).channel
            channel.send(reply.toString())
        } catch (exception: Exception) {
            ErrorLog.warn(RpcHolder.TAG, "Responding failed", exception)
        }
    }

    /**
     * Kind 8: a null adapter is written as a null entry; any other adapter is wrapped in an
     * InfoWindowStub first, and the parcel goes out with transaction 24. The proxy cast sits
     * outside the try, so a wrong slot type surfaces as a ClassCastException rather than as the
     * wrapper exception.
     */
    public fun setInfoWindowAdapter(adapter: MixedHolder?) {
        val proxy: BaseProxy = this.primary as MapStub
        try {
            val stub: InfoWindowStub? = if (adapter == null) null else InfoWindowStub(adapter)
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeParcelable(parcel, stub)
            proxy.transactVoid(parcel, 24)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Unlike the other setters, this uses transact with a reply and reads one int from it before
     * recycling the reply; that int is not returned.
     */
    public fun setOnCircleClick(listener: CircleClickListener) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeTyped(parcel, listener)
            val result: Parcel = proxy.transact(parcel, 91)
            result.readInt()
            result.recycle()
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Kind 8: sends the map type as one int with transaction 16; the value is not range-checked
     * here.
     */
    public fun setMapType(type: Int) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel = proxy.obtainParcel()
            parcel.writeInt(type)
            proxy.transactVoid(parcel, 16)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Booleans cross the binder as the int 1 or 0, sent with transaction 22.
     */
    public fun setTrafficEnabled(enabled: Boolean) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel = proxy.obtainParcel()
            parcel.writeInt(if (enabled) 1 else 0)
            proxy.transactVoid(parcel, 22)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * The remote side reads the four insets by position, so the order left, top, right, bottom has
     * to match what it expects; they go with transaction 39.
     */
    public fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel = proxy.obtainParcel()
            parcel.writeInt(left)
            parcel.writeInt(top)
            parcel.writeInt(right)
            parcel.writeInt(bottom)
            proxy.transactVoid(parcel, 39)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Same encoding as setTrafficEnabled, sent with transaction 18.
     */
    public fun setBuildingsEnabled(enabled: Boolean) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel = proxy.obtainParcel()
            parcel.writeInt(if (enabled) 1 else 0)
            proxy.transactVoid(parcel, 18)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * The source is wrapped in a stub even when it is null, and a null binder is written after it;
     * both go with transaction 38.
     */
    public fun setLocationSource(source: LocationSourceHolder?) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val stub = InfoWindowStub(source)
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeParcelable(parcel, stub)
            parcel.writeStrongBinder(null)
            proxy.transactVoid(parcel, 38)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Completes the tracked pending results with [status]; without [force] only entries flagged true are completed.
     */
    public fun failPendingResults(force: Boolean, status: Status) {
        // Copies each map while holding its own lock, so completions run without the lock held,
        // and callbacks that add or remove entries do not disturb the loops below.
        val pendingResults = synchronized(this.primary as Map<*, *>) {
            HashMap(this.primary as Map<*, *>)
        }
        val pendingListeners = synchronized(this.secondary as Map<*, *>) {
            HashMap(this.secondary as Map<*, *>)
        }
        // For example, with force false and the entries {a: true, b: false}, only a is completed;
        // with force true both are.
        for ((key, value) in pendingResults) {
            if (!force && !(value as Boolean)) {
                continue
            }
            (key as BasePendingResult<*>).c(status)
        }
        // Listeners are handled after all pending results, each receiving the status wrapped in a
        // StatusException.
        for ((key, value) in pendingListeners) {
            if (!force && !(value as Boolean)) {
                continue
            }
            (key as ResultListener).setError(StatusException(status))
        }
    }

    /**
     * Returns the spannable that applySpan builds, or null until applySpan has added its first
     * span.
     */
    public override fun getTarget(): Any? {
        return this.primary as SpannableWrapper?
    }

    /**
     * Switches on kind. Kind 2 finishes the stage's tracker, 7 hands a surface to a processor, 12
     * turns trigger entries into bundles, and any other kind handles a surface-request result for
     * a texture view.
     */
    public override fun handleResult(result: Any?) {
        when (this.kind) {
            2 -> {
                (this.secondary as CaptureStage).tracker.finish()
            }
            7 -> {
                // If the processor has been released, the surface is closed at once; otherwise it
                // goes through runSafely together with a second runnable that also holds the
                // surface.
                val surface = result as OutputSurface
                val processor = (this.secondary as ProcessorNode).processor as SurfaceProcessor
                if (processor.released.get()) {
                    surface.close()
                } else {
                    val onOutput = LocalRunnable(8, processor, surface)
                    processor.runSafely(onOutput, ActionRunnable(15, surface))
                }
            }
            12 -> {
                // Appends to the list in primary, so two calls on one instance collect the bundles
                // from both calls.
                val bundles = this.primary as ArrayList<Bundle>
                for (item in result as List<*>) {
                    val entry = item as TriggerEntry
                    val bundle = Bundle()
                    bundle.putBundle("notification", ObjectBundles.toBundle(entry.notification))
                    bundle.putBundle("trigger", ObjectBundles.toBundle(entry.trigger))
                    bundles.add(bundle)
                }
                (this.secondary as MethodCallResult<Any?>).onComplete(null, bundles)
            }
            else -> {
                // A result code of 3 fails the state check before the texture is released.
                Preconditions.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.", (result as SurfaceResult).resultCode != 3)
                Logger.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (this.primary as SurfaceTexture).release()
                val host = (this.secondary as TextureListener).host
                // Clears the host's reference to the detached texture once it has been released.
                if (host.detachedTexture != null) {
                    host.detachedTexture = null
                }
            }
        }
    }

    /**
     * Kind 9: returns the metadata that onCaptureCompleted placed in primary.
     */
    public override fun getSessionConfig(): FrameMetadata? {
        return this.primary as FrameMetadata?
    }

    /**
     * Fills in the base values first, then overwrites or adds each value the camera result
     * provides; a missing key leaves the base value as it was.
     */
    public override fun populateCaptureMetadata(exif: ExifBuilder) {
        val captureResult = this.secondary as CaptureResult
        super<MetadataSource>.populateCaptureMetadata(exif)
        try {
            // Reading this key can throw BufferUnderflowException. It is caught and logged, so the
            // remaining fields are still filled.
            val orientation = captureResult.get(CaptureResult.JPEG_ORIENTATION)
            if (orientation != null) {
                exif.setOrientation(orientation)
            }
        } catch (exception: BufferUnderflowException) {
            Logger.warn("C2CameraCaptureResult", "Failed to get JPEG orientation.")
        }
        val exposureTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME)
        if (exposureTime != null) {
            exif.setExposureTime(exposureTime)
        }
        val aperture = captureResult.get(CaptureResult.LENS_APERTURE)
        if (aperture != null) {
            // The aperture is written as its float text, so 1.8f becomes "1.8".
            exif.setAttribute("FNumber", aperture.toString(), exif.attributes)
        }
        val sensitivity = captureResult.get(CaptureResult.SENSOR_SENSITIVITY)
        if (sensitivity != null) {
            val boost = captureResult.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST)
            exif.setIso(if (boost != null) sensitivity * (boost / 100.0f).toInt() else sensitivity)
        }
        val focalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH)
        if (focalLength != null) {
            exif.setFocalLength(focalLength)
        }
        val awbMode = captureResult.get(CaptureResult.CONTROL_AWB_MODE)
        // AWB mode off maps to one value, and every other mode maps to the second value.
        if (awbMode != null) {
            exif.setWhiteBalance(if (awbMode == CaptureResult.CONTROL_AWB_MODE_OFF) 2 else 1)
        }
    }

    /**
     * Returns -1 when the result has no sensor timestamp, so callers must treat negative values as
     * absent.
     */
    public override fun getSensorTimestamp(): Long {
        val timestamp = (this.secondary as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP)
        if (timestamp == null) {
            return -1L
        }
        return timestamp
    }

    /**
     * A missing state maps to UNKNOWN. An unrecognized value also maps to UNKNOWN and is logged as
     * an error.
     */
    public override fun getAwbState(): AwbState {
        val state = (this.secondary as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
        val unknown = AwbState.UNKNOWN
        if (state == null) {
            return unknown
        }
        return when (state) {
            CaptureResult.CONTROL_AWB_STATE_INACTIVE -> AwbState.INACTIVE
            CaptureResult.CONTROL_AWB_STATE_SEARCHING -> AwbState.METERING
            CaptureResult.CONTROL_AWB_STATE_CONVERGED -> AwbState.CONVERGED
            CaptureResult.CONTROL_AWB_STATE_LOCKED -> AwbState.LOCKED
            else -> {
                Logger.error("C2CameraCaptureResult", "Undefined awb state: " + state)
                unknown
            }
        }
    }

    /**
     * Returns int codes: 1 for a missing or unrecognized state, 2 for unavailable or charging, 3
     * for ready, and 4 for fired or partly fired.
     */
    public override fun getFlashState(): Int {
        val state = (this.secondary as CaptureResult).get(CaptureResult.FLASH_STATE)
        if (state == null) {
            return 1
        }
        return when (state) {
            CaptureResult.FLASH_STATE_UNAVAILABLE, CaptureResult.FLASH_STATE_CHARGING -> 2
            CaptureResult.FLASH_STATE_READY -> 3
            CaptureResult.FLASH_STATE_FIRED, CaptureResult.FLASH_STATE_PARTIAL -> 4
            else -> {
                Logger.error("C2CameraCaptureResult", "Undefined flash state: " + state)
                1
            }
        }
    }

    /**
     * Builds a new ChainHolder on every call from fresh default parts, the config read from the
     * holder in primary, and the provider in secondary, so two calls never return the same object.
     */
    public override fun get(): Any {
        val holder = MetaHolder(18)
        val spanHolder = SpanHolder(18)
        val entry = ChainEntry.DEFAULT
        val config = (this.primary as DispatchHolder).get()
        return ChainHolder(holder, spanHolder, entry, config as ChainConfig, this.secondary as Provider<*>)
    }

    /**
     * Returns true in every case. Options with bit 4 set are skipped without adding a span, so
     * flags 6 adds nothing while flags 3 adds a span.
     */
    public override fun applySpan(sequence: CharSequence, start: Int, end: Int, options: SpanOptions): Boolean {
        if ((options.flags and 4) > 0) {
            return true
        }
        // The wrapper is created on first use and then reused, so every later span lands on the
        // same text object.
        if (this.primary as SpannableWrapper? == null) {
            // Text that is not already Spannable is copied into a SpannableString, because spans
            // can only be set on spannable text.
            this.primary = SpannableWrapper(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        // Exclusive-exclusive means text inserted at either edge of the range does not join the
        // span.
        val span = MarkerSpan(options)
        (this.primary as SpannableWrapper).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * Switches on kind like handleResult. Any kind other than 2, 7 and 12 treats the failure as
     * fatal and throws IllegalStateException with the cause attached.
     */
    public override fun handleFailure(t: Throwable) {
        when (this.kind) {
            2 -> {
                val request = this.primary as PaymentHandler
                // An aborted request reports nothing and leaves the tracker unfinished.
                if (!(request.secondary as CaptureRequestState).aborted) {
                    // Only the first pending request's id is reported; an empty list throws
                    // IndexOutOfBoundsException here.
                    val requestId = ((request.primary as ArrayList<*>)[0] as PendingRequest).getId()
                    val stage = this.secondary as CaptureStage
                    // A CaptureException is passed on unchanged, and any other throwable is
                    // wrapped in a new CaptureException, so the error listener only ever receives
                    // that type.
                    if (t is CaptureException) {
                        val pipeline = stage.pipeline
                        val error = CaptureError(requestId, t)
                        // Both branches require the main thread before the error listener runs.
                        ThreadChecker.checkMainThread()
                        (pipeline.callbacks as CaptureCallbacks).errorListener.accept(error)
                    } else {
                        val pipeline = stage.pipeline
                        val exception = CaptureException("Failed to submit capture request", t)
                        val error = CaptureError(requestId, exception)
                        ThreadChecker.checkMainThread()
                        (pipeline.callbacks as CaptureCallbacks).errorListener.accept(error)
                    }
                    // The tracker is finished after the error has been reported, whichever branch
                    // ran.
                    stage.tracker.finish()
                }
            }
            7 -> {
                val targets = (this.primary as OutputConfig).targets
                // A cancellation for target code 2 is logged at debug level only. Every other
                // failure, including cancellations for other targets, is logged as a warning with
                // the target's name and the cause.
                if (targets == 2 && t is CancellationException) {
                    Logger.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    Logger.warn("SurfaceProcessorNode",
                            "Downstream node failed to provide Surface. Target: " + TargetNames.nameOf(targets), t)
                }
            }
            12 -> {
                // Completes with the wrapped throwable and whatever the list already holds, which
                // stays empty unless handleResult ran earlier on this instance.
                val error = Exception(t)
                val bundles = this.primary as ArrayList<*>
                (this.secondary as MethodCallResult<Any?>).onComplete(error, bundles)
            }
            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", t)
        }
    }

    /**
     * Sets the stream's mark limit to the current buffer size while holding the stream's lock.
     */
    public override fun markSurfaceReleased() {
        val stream = this.primary as MarkableStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * If the wrapped stream recorded an exception, the decoded bitmap goes back to the pool before
     * the exception is rethrown, so it is not lost. With no recorded exception the method does
     * nothing.
     */
    public override fun onDecoded(bitmap: Bitmap?, pool: BitmapRecycler) {
        val exception = (this.secondary as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * A failed HTTP call fails the socket with the IOException and no response.
     */
    public override fun onCallFailure(call: CallRequest, exception: IOException) {
        (this.primary as WebSocketImpl).fail(exception, null)
    }

    /**
     * Missing and unrecognized states are handled as in getAwbState.
     */
    public override fun getAeState(): AeState {
        val state = (this.secondary as CaptureResult).get(CaptureResult.CONTROL_AE_STATE)
        val unknown = AeState.UNKNOWN
        if (state == null) {
            return unknown
        }
        return when (state) {
            CaptureResult.CONTROL_AE_STATE_INACTIVE -> AeState.INACTIVE
            // Precapture is reported as searching.
            CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AE_STATE_PRECAPTURE -> AeState.SEARCHING
            CaptureResult.CONTROL_AE_STATE_CONVERGED -> AeState.CONVERGED
            CaptureResult.CONTROL_AE_STATE_LOCKED -> AeState.LOCKED
            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED -> AeState.FLASH_REQUIRED
            else -> {
                Logger.error("C2CameraCaptureResult", "Undefined ae state: " + state)
                unknown
            }
        }
    }

    /**
     * Returns the raw result, or null if none was stored.
     */
    public override fun getCaptureResult(): CaptureResult? {
        return this.secondary as CaptureResult?
    }

    /**
     * Missing and unrecognized states are handled as in getAwbState.
     */
    public override fun getAfState(): AfState {
        val state = (this.secondary as CaptureResult).get(CaptureResult.CONTROL_AF_STATE)
        val unknown = AfState.UNKNOWN
        if (state == null) {
            return unknown
        }
        return when (state) {
            CaptureResult.CONTROL_AF_STATE_INACTIVE -> AfState.INACTIVE
            // Passive and active scans are both reported as scanning.
            CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN, CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> AfState.SCANNING
            CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> AfState.PASSIVE_FOCUSED
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> AfState.LOCKED_FOCUSED
            CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> AfState.LOCKED_NOT_FOCUSED
            CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> AfState.PASSIVE_NOT_FOCUSED
            else -> {
                Logger.error("C2CameraCaptureResult", "Undefined af state: " + state)
                unknown
            }
        }
    }

    /**
     * Validates the data, then wraps its raw result together with this listener's metadata in a
     * new instance and stores it as the sink's latest result. deliver runs only after that store.
     */
    public override fun onCaptureCompleted(request: CaptureRequest, result: MetadataSource) {
        val data = result as CaptureResultData
        data.validate()
        // Kind 9 layout: the metadata goes into primary and the CaptureResult into secondary,
        // which is what the capture-result getters cast them to.
        val captureResult = MultiRoleHandler(9, this.secondary as FrameMetadata, data.result as CaptureResult)
        val sink = this.primary as FrameSink
        sink.latestResult = captureResult
        sink.deliver()
    }

    /**
     * A failed capture only tells the sink to fail; the failure details are not passed on.
     */
    public override fun onCaptureFailed(request: CaptureRequest, failure: CaptureFailure) {
        (this.primary as FrameSink).fail()
    }

    /**
     * Records the error event against the payment handler first, then posts the follow-up to the
     * activity's UI thread, so it runs there whatever thread delivered the response.
     */
    public override fun onFailure(response: CFErrorResponse) {
        PaymentHandler.trackError(this.secondary as PaymentHandler, UserEvents.cfevent_saved_card_delete_error, response)
        val taskHolder = this.primary as TaskHolder
        val runnable = TaskRunnable(0, taskHolder)
        taskHolder.activity.runOnUiThread(runnable)
    }

    /**
     * Posts a runnable carrying the task holder's payload to the UI thread; the response object
     * itself is not read.
     */
    public override fun onSuccess(response: DeleteSavedCardResponse) {
        val taskHolder = this.primary as TaskHolder
        val runnable = LocalRunnable(22, taskHolder, taskHolder.payload)
        taskHolder.activity.runOnUiThread(runnable)
    }

    /**
     * Kind 8: sends the options as a typed parcelable with transaction 13 and wraps the returned
     * delegate. Unlike getProjection, a null binder yields null rather than a wrapper.
     */
    public fun addTileOverlay(overlayOptions: TileOverlayOptions): TileOverlay? {
        try {
            Require.notNull(overlayOptions, "TileOverlayOptions must not be null.")
            val proxy: BaseProxy = this.primary as MapStub
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeTyped(parcel, overlayOptions)
            val result: Parcel = proxy.transact(parcel, 13)
            val binder: IBinder? = result.readStrongBinder()
            val delegate: TileOverlayStub?
            if (binder == null) {
                delegate = null
            } else {
                val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate")
                delegate = if (local is TileOverlayStub) {
                    local
                } else {
                    TileOverlayProxy(binder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate", 4)
                }
            }
            result.recycle()
            // A null delegate means the remote side created no overlay.
            if (delegate != null) {
                return TileOverlay(delegate)
            }
            return null
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Removes this instance's listener from the registry's pending set while holding the registry
     * lock; the task argument is not read.
     */
    public override fun removeListener(task: PendingTask) {
        val registry = this.primary as ListenerRegistry
        val listener = this.secondary as ResultListener
        synchronized(registry.lock) {
            registry.pending.remove(listener)
        }
    }

    public fun animateCamera(update: CameraUpdateHolder) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val data = update.update as CameraUpdateData
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeParcelable(parcel, data)
            proxy.transactVoid(parcel, 5)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Registers for location updates using one of two protocols. If the service reports the
     * callback feature at version 1 or above, it sends a registration with a status callback using
     * transaction 88; otherwise it sends a wrapped update request with a result stub using
     * transaction 59. Handles are kept per listener key in client.listeners, and the whole
     * exchange runs under that map's lock.
     */
    public override fun requestLocationUpdates(locationSource: Any, listener: Any) {
        val taskSource = listener as ResultListener
        val client = locationSource as LocationServiceClient
        val owner = this.primary as H1_2
        val request = this.secondary as LocationRequest
        val listenerHolder: ListenerHolder = owner.k()
        val key = listenerHolder.key as ListenerKey
        Objects.requireNonNull(key)
        // Linear search for the feature by name. A null feature list, a missing feature or a
        // version of 0 leaves supportsCallback at 0, which selects the older path.
        val features = client.getAvailableFeatures()
        var supportsCallback = 0
        if (features != null) {
            var index = 0
            var feature: ApiFeature?
            while (true) {
                if (index >= features.size) {
                    feature = null
                    break
                }
                feature = features[index]
                if ("location_updates_with_callback" == feature.name) {
                    break
                }
                index++
            }
            if (feature != null && feature.getVersion() >= 1L) {
                supportsCallback = 1
            }
        }
        // Holding the map lock through the service call keeps a lookup, its handle update and the
        // registration for one key from interleaving with another registration.
        synchronized(client.listeners) {
            val existing = client.listeners.get(key)
            var replaced: ListenerHandle? = existing
            val handle: ListenerHandle
            // An existing handle is reused only on the older path, and replaced becomes null
            // there. Every other case creates a new handle and puts it in the map.
            if (existing != null && supportsCallback == 0) {
                val handleOwner = existing.owner
                synchronized(handleOwner) {
                    val current = handleOwner.w as ListenerHolder
                    // Identity check: registering the same holder again leaves it untouched. A
                    // different holder replaces it, and the old holder's listener and key are
                    // cleared.
                    if (current !== listenerHolder) {
                        current.listener = null
                        current.key = null
                        handleOwner.w = listenerHolder
                    }
                    handle = existing
                    replaced = null
                }
            } else {
                // On the callback path a fresh handle always replaces any map entry, and the
                // previous handle stays in replaced so the registration can name both.
                handle = ListenerHandle(owner)
                client.listeners.put(key, handle)
            }
            if (supportsCallback != 0) {
                val service: BaseProxy = client.getService()
                val identityHashCode = System.identityHashCode(key.listener)
                // The listener id joins the key type and the listener's identity hash, so type
                // "LocationCallback" with hash 12345 gives "LocationCallback@12345"; the older
                // path builds the same id.
                val listenerId = key.type + "@" + identityHashCode
                val registration = ListenerRegistration(2, replaced, handle, null, listenerId)
                val callback = StatusCallback(null, taskSource)
                val parcel = service.obtainParcel()
                ParcelWriter.write(parcel, registration)
                ParcelWriter.write(parcel, request)
                parcel.writeStrongBinder(callback)
                service.transactVoid(parcel, 88)
            } else {
                val service: BaseProxy = client.getService()
                // The request is wrapped with a null field, four false flags and Long.MAX_VALUE as
                // its last field, and is paired with a result stub that holds the handle.
                val wrapper = RequestWrapper(request, null, false, false, false, false, Long.MAX_VALUE)
                val resultStub = ResultCallbackStub(taskSource, handle)
                val identityHashCode = System.identityHashCode(key.listener)
                val listenerId = key.type + "@" + identityHashCode
                val update = UpdateRequest(1, wrapper, null, handle, null, resultStub, listenerId)
                val parcel = service.obtainParcel()
                ParcelWriter.write(parcel, update)
                service.transactVoid(parcel, 59)
            }
        }
    }

    /**
     * Sends the same payload as animateCamera, plus the duration and a null callback entry, with
     * transaction 7.
     */
    public fun animateCameraWithCallback(update: CameraUpdateHolder, duration: Int) {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val data = update.update as CameraUpdateData
            val parcel = proxy.obtainParcel()
            ParcelUtils.writeParcelable(parcel, data)
            parcel.writeInt(duration)
            ParcelUtils.writeParcelable(parcel, null)
            proxy.transactVoid(parcel, 7)
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Kind 21: sends a reply shaped like sendResult's, with an error field in place of result.
     * Failures are logged, not thrown.
     */
    public fun respondWithError(error: String) {
        try {
            val reply = JSONObject()
            reply.put("version", 2)
            reply.put("id", this.primary)
            reply.put("error", error)
            val channel = (this.secondary as RpcHolder).channel
            channel.send(reply.toString())
        } catch (exception: Exception) {
            ErrorLog.warn(RpcHolder.TAG, "Responding with error failed", exception)
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, stepping +1 or -1, with toIndex excluded. A
     * child that matches preferredFlags is returned at once; otherwise the last child matching
     * acceptableFlags is returned, or null if none match. A flag value of 0 turns that test off.
     * For example, 0 to 3 visits 0, 1 and 2, and 3 to 0 visits 3, 2 and 1.
     */
    public fun findChildMatching(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val tracker = this.primary as FrameTracker
        val parentStart = tracker.getParentStart()
        val parentEnd = tracker.getParentEnd()
        // The direction comes from comparing the two indices, so the same method scans forward or
        // backward.
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        // Equal indices visit no child and return null.
        while (index != toIndex) {
            val child = tracker.getChildAt(index)
            val childStart = tracker.getChildStart(child)
            val childEnd = tracker.getChildEnd(child)
            val bounds = this.secondary as FrameBounds
            bounds.parentStart = parentStart
            bounds.parentEnd = parentEnd
            bounds.childStart = childStart
            bounds.childEnd = childEnd
            // The preferred test runs first for each child, so a child matching both flag sets is
            // returned at once rather than only remembered.
            if (preferredFlags != 0) {
                bounds.flags = preferredFlags
                if (bounds.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                bounds.flags = acceptableFlags
                if (bounds.matches()) {
                    // Later matches overwrite earlier ones, so the acceptable child returned is
                    // the matching one closest to toIndex.
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    /**
     * Checks the upgrade and opens streams, parses the extension headers, closes with code 1010 if
     * the negotiated extensions are unusable, then starts the read loop. A failure during the
     * upgrade check finishes the exchange, fails the socket with the response and closes the
     * response. A failure after that fails the socket without the response.
     */
    public override fun onResponse(call: CallRequest, response: CallResponse) {
        val exchange = response.exchange
        val streams = try {
            (this.primary as WebSocketImpl).verifyUpgrade(response, exchange)
            exchange!!.newStreams()
        } catch (exception: IOException) {
            exchange?.finish(true, true, null)
            (this.primary as WebSocketImpl).fail(exception, response)
            // The response is closed quietly, so an error while closing does not hide the original
            // failure.
            WsUtil.closeQuietly(response)
            return
        }
        // Parse the permessage-deflate parameters out of the Sec-WebSocket-Extensions headers
        val headers = response.headers
        // Every Sec-WebSocket-Extensions header is parsed, and all of them update the same flags,
        // so repeats across headers are caught as well.
        val size = headers.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unknownValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null
        for (i in 0 until size) {
            if (headers.name(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val header = headers.value(i)
                var pos = 0
                while (pos < header.length) {
                    // Commas split the header into extensions, and semicolons split each extension
                    // into its token and parameters.
                    val extensionEnd = WsUtil.delimiterOffsetDefault(header, ',', pos, 0, 4)
                    val extensionTokenEnd = WsUtil.delimiterOffset(header, ';', pos, extensionEnd)
                    val extensionToken = WsUtil.trimSubstring(pos, extensionTokenEnd, header)
                    // Moves past the semicolon, so parameter parsing starts just after the token;
                    // with no parameters this lands at or beyond extensionEnd and the loop below
                    // is skipped.
                    pos = extensionTokenEnd + 1
                    if (extensionToken.equals("permessage-deflate", ignoreCase = true)) {
                        // A second permessage-deflate offer marks the header as unknown.
                        if (perMessageDeflate) {
                            unknownValues = true
                        }
                        while (pos < extensionEnd) {
                            val parameterEnd = WsUtil.delimiterOffset(header, ';', pos, extensionEnd)
                            val equalsIndex = WsUtil.delimiterOffset(header, '=', pos, parameterEnd)
                            val name = WsUtil.trimSubstring(pos, equalsIndex, header)
                            // A parameter without '=' has a null value, and a quoted value loses
                            // its surrounding quotes, so "15" and 15 parse the same way.
                            val value: String? = if (equalsIndex < parameterEnd) {
                                WsUtil.trimSubstring(equalsIndex + 1, parameterEnd, header).removeSurrounding("\"")
                            } else {
                                null
                            }
                            pos = parameterEnd + 1
                            if (name.equals("client_max_window_bits", ignoreCase = true)) {
                                if (clientMaxWindowBits != null) {
                                    unknownValues = true
                                }
                                // A missing or non-numeric value leaves the bits null and marks
                                // the header unknown, and a repeated parameter marks it too;
                                // server_max_window_bits below follows the same rule.
                                clientMaxWindowBits = value?.toIntOrNull()
                                if (clientMaxWindowBits == null) {
                                    unknownValues = true
                                }
                            } else if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) {
                                    unknownValues = true
                                }
                                // The no-context-takeover parameters take no value, so giving one
                                // marks the header unknown, as does repeating them.
                                if (value != null) {
                                    unknownValues = true
                                }
                                clientNoContextTakeover = true
                            } else if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) {
                                    unknownValues = true
                                }
                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits == null) {
                                    unknownValues = true
                                }
                            } else if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) {
                                    unknownValues = true
                                }
                                if (value != null) {
                                    unknownValues = true
                                }
                                serverNoContextTakeover = true
                            } else {
                                // Any other parameter name marks the header unknown.
                                unknownValues = true
                            }
                        }
                        perMessageDeflate = true
                    } else {
                        // Any extension other than permessage-deflate marks the header unknown.
                        unknownValues = true
                    }
                }
            }
        }
        (this.primary as WebSocketImpl).extensions = ExtensionSettings(perMessageDeflate, clientMaxWindowBits,
                clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unknownValues)
        // Accepted only if nothing unknown was seen, the server did not set
        // client_max_window_bits, and server_max_window_bits is absent or between 8 and 15. For
        // example, server_max_window_bits=15 passes, 16 fails, and client_max_window_bits=15
        // fails.
        val acceptable = !unknownValues && clientMaxWindowBits == null &&
                (serverMaxWindowBits == null || serverMaxWindowBits in 8..15)
        if (!acceptable) {
            // Pending messages are dropped and a close with code 1010 is started while holding the
            // socket's lock. The method then still goes on to stream setup and the read loop
            // below.
            synchronized(this.primary as WebSocketImpl) {
                (this.primary as WebSocketImpl).pendingMessages.clear()
                (this.primary as WebSocketImpl).close(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }
        try {
            // The name joins the user agent and the request URL's redacted form.
            val name = WsUtil.userAgent + " WebSocket " + (this.secondary as RequestHolder).url.redacted()
            (this.primary as WebSocketImpl).initStreams(name, streams)
            val webSocket = this.primary as WebSocketImpl
            // The listener hears onOpen before the read loop starts. Any exception from stream
            // setup, the open callback or the read loop fails the socket with no response.
            webSocket.listener.onOpen(webSocket, response)
            (this.primary as WebSocketImpl).readLoop()
        } catch (exception: Exception) {
            (this.primary as WebSocketImpl).fail(exception, null)
        }
    }

    /**
     * Reads every USER_EVENT row with the given _id, oldest first.
     */
    public fun queryUserEvents(id: String): ArrayList<EventRecord> {
        val cursor: Cursor = (this.primary as DatabaseHolder).getReadableDatabase()
                .query("USER_EVENT", null, "_id = ?", arrayOf(id), null, null, "timestamp ASC")
        val events = ArrayList<EventRecord>()
        try {
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException. It is
            // logged, and the rows read so far are returned; the finally block closes the cursor
            // in every case.
            while (cursor.moveToNext()) {
                events.add(EventRecord(cursor.getString(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("network_type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("free_ram")),
                        cursor.getString(cursor.getColumnIndexOrThrow("extra_params")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))))
            }
        } catch (illegalArgumentException: IllegalArgumentException) {
            // This early return still runs the finally block, so the cursor is closed before the
            // partial list is returned.
            LogTool.getInstance().log("CFAnalyticsDatabase", "Handled Gracefully, message: " + illegalArgumentException.message)
            return events
        } finally {
            cursor.close()
        }
        return events
    }

    /**
     * Reads the USER_EXCEPTION rows for the id using the same pattern as queryUserEvents: oldest
     * first, a missing column ends reading with the rows read so far, and the cursor is always
     * closed.
     */
    public fun queryUserExceptions(id: String): ArrayList<ExceptionRecord> {
        val cursor: Cursor = (this.primary as DatabaseHolder).getReadableDatabase()
                .query("USER_EXCEPTION", null, "_id = ?", arrayOf(id), null, null, "timestamp ASC")
        val exceptions = ArrayList<ExceptionRecord>()
        try {
            while (cursor.moveToNext()) {
                exceptions.add(ExceptionRecord(cursor.getString(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("exception_values")),
                        cursor.getString(cursor.getColumnIndexOrThrow("exception_level")),
                        cursor.getString(cursor.getColumnIndexOrThrow("exception_culprit")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))))
            }
        } catch (illegalArgumentException: IllegalArgumentException) {
            LogTool.getInstance().log("CFAnalyticsDatabase", "Handled Gracefully, message: " + illegalArgumentException.message)
            return exceptions
        } finally {
            cursor.close()
        }
        return exceptions
    }

    /**
     * Kind 8: sends transaction 1 and reads the camera position straight from the reply parcel.
     */
    public fun getCameraPosition(): CameraPosition? {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel: Parcel = proxy.transact(proxy.obtainParcel(), 1)
            // The position is read out before the reply parcel is recycled, since the parcel must
            // not be read after recycling.
            val position = ParcelUtils.readTyped(parcel, CameraPosition.CREATOR) as CameraPosition?
            parcel.recycle()
            return position
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }

    /**
     * Kind 8: sends transaction 44 and handles the reply like addTileOverlay does: a local
     * delegate is reused, a remote one gets a proxy, and a null binder returns null.
     */
    public fun getIndoorBuilding(): IndoorBuilding? {
        try {
            val proxy: BaseProxy = this.primary as MapStub
            val parcel: Parcel = proxy.transact(proxy.obtainParcel(), 44)
            val binder: IBinder? = parcel.readStrongBinder()
            val delegate: IndoorStub?
            if (binder == null) {
                delegate = null
            } else {
                val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate")
                delegate = if (local is IndoorStub) {
                    local
                } else {
                    IndoorProxy(binder, "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate", 4)
                }
            }
            parcel.recycle()
            // A null delegate means no building is reported, so callers must handle a null return.
            if (delegate != null) {
                return IndoorBuilding(delegate)
            }
            return null
        } catch (remoteException: RemoteException) {
            throw ExceptionWrapper(remoteException)
        }
    }
}
