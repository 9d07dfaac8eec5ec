package capture

import completer.FutureCompleter
import concurrent.AsyncResult
import concurrent.PendingFuture
import java.util.concurrent.atomic.AtomicReference

/** A capture session: [close] stops its requests, [release] lets its camera go. */
class ClosableHolder {
    @JvmField
    var closed = false

    @JvmField
    val released: AsyncResult = PendingFuture()

    fun close() {
        closed = true
    }

    /** Releases a closed session; the future ends once it is released. */
    fun release(): AsyncResult {
        if (closed) released.complete(null)
        return released
    }
}

/** The screen flash of a capture: [flashing] while its flash is on. */
class ProducerHolder {
    @JvmField
    var flashing = false

    /** Turns the flash on and completes [completer] with the flash listener held in [listener]. */
    fun startFlash(listener: AtomicReference<*>, completer: FutureCompleter) {
        flashing = true
        completer.set(listener.get())
    }
}
