package encoder

import futures.CompletionCallback
import java.util.concurrent.Executor

/**
 * The encoder around a media codec. [state] is the state's number, 1 to 9 (recorder.CodecStateNames);
 * [listener] and [callbackExecutor] are read together under [lock].
 */
class CodecController(@JvmField val tag: String, @JvmField var listener: CodecListener, @JvmField var callbackExecutor: Executor) {
    @JvmField
    var state = 1
    @JvmField
    val lock = Any()
    @JvmField
    val stateListeners: MutableSet<StateListener> = LinkedHashSet()
    @JvmField
    val completionCallbacks: MutableSet<CompletionCallback<Unit>> = LinkedHashSet()
    /** The last error reported: its code, message and cause. */
    @JvmField
    var lastError: Triple<Int, String?, Throwable?>? = null

    /** Enters the error state (8) and tells the state listeners. */
    fun reportError(code: Int, message: String?, cause: Throwable?) {
        lastError = Triple(code, message, cause)
        state = 8
        stateListeners.forEach { it.onStateChanged(state) }
    }
}
