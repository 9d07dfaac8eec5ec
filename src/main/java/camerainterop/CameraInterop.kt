package camerainterop

import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.util.Log
import cameracore.UseCaseEntry
import completion.ValueCompleter
import concurrent.CompleterHolder

/** A camera session: its use cases by id, and whether any of them is active. */
open class CameraSession {
    @JvmField
    val useCases = UseCases()

    @JvmField
    var active = false

    class UseCases {
        @JvmField
        val byId = LinkedHashMap<String, UseCaseEntry>()
    }

    fun log(message: String, error: Throwable?) {
        Log.d("CameraSession", message, error)
    }

    fun refreshState() {
        active = useCases.byId.values.any { it.active }
    }
}

fun interface CaptureResultListener {
    /** True when this listener wants no more results. */
    fun onResult(result: TotalCaptureResult): Boolean
}

class ResultDispatcher {
    @JvmField
    val listeners = HashSet<CaptureResultListener>()
}

/** A capture session; released once, telling the completer. */
class CaptureSession {
    @JvmField
    var released = false

    fun release(completer: ValueCompleter) {
        released = true
        completer.complete(null)
    }
}

/** A change to a camera control's settings. */
fun interface ControlUpdate {
    fun applyTo(control: ControlSession)
}

/** A camera control: its request counter, registered callbacks, and completers waiting for a request to be applied. */
open class ControlSession {
    @JvmField
    val callbackRegistry = CallbackRegistry()

    @JvmField
    val waiting = LinkedHashMap<CompleterHolder, Long>()

    private var requestId = 0L

    class CallbackRegistry {
        @JvmField
        val callbackSet = HashSet<Any?>()

        @JvmField
        val callbackExecutors = ArrayMap<Any?, Any?>()
    }

    fun currentRequestId(): Long = requestId

    /** Applies [update] as the next request, completing those waiting on earlier ones with its id. */
    fun update(update: ControlUpdate) {
        update.applyTo(this)
        val id = ++requestId
        waiting.entries.removeIf { (completer, awaited) -> (awaited < id).also { if (it) completer.set(id) } }
    }
}

/** A session's record of the resource it holds. */
class SessionRecord(@JvmField val resource: Any?)

object StateIndex {
    /** The branch an encoder session's state code (ordinal + 1) takes: its ordinal. */
    @JvmStatic
    fun of(state: Int): Int = state - 1
}
