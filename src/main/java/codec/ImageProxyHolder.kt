package codec

import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An encoder's input buffer: stamped, marked ready, then submitted once. [future] completes when
 * it is submitted, and [closed] is set from then on.
 */
class ImageProxyHolder {
    @JvmField
    val closed = AtomicBoolean(false)

    @JvmField
    var timestamp = 0L

    @JvmField
    var ready = false

    @JvmField
    val future = CompletableFuture<Any?>()

    /** Hands the buffer to the codec; false when it was already submitted or canceled. */
    fun submit(): Boolean {
        if (!closed.compareAndSet(false, true)) {
            return false
        }
        future.complete(null)
        return true
    }
}
