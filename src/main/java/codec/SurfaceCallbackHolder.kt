package codec

import java.util.concurrent.Executor

/** An encoder's callback side: the executor its callbacks run on and the last error it reported. */
class SurfaceCallbackHolder(@JvmField val executor: Executor) {
    @JvmField
    var errorCode = -1

    @JvmField
    var errorMessage: String? = null

    @JvmField
    var error: Throwable? = null

    fun reportError(code: Int, message: String?, t: Throwable?) {
        errorCode = code
        errorMessage = message
        error = t
    }
}
