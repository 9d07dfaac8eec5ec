package references

import java.io.Closeable

/**
 * A counted reference to a shared value: each reference is closed once, and the value is closed
 * when its last reference is.
 */
class CloseableReference<T> private constructor(private val shared: Shared<T>) : Closeable {
    private var closed = false

    private class Shared<T>(val value: T) {
        var count = 1
    }

    @Synchronized
    fun isValid(): Boolean = !closed

    @Synchronized
    fun get(): T {
        check(!closed)
        return shared.value
    }

    /** A new reference to the same value, or null when this one is closed. */
    @Synchronized
    fun cloneOrNull(): CloseableReference<T>? {
        if (closed) {
            return null
        }
        synchronized(shared) { shared.count++ }
        return CloseableReference(shared)
    }

    override fun close() {
        synchronized(this) {
            if (closed) {
                return
            }
            closed = true
        }
        val last = synchronized(shared) { --shared.count == 0 }
        if (last) {
            (shared.value as? Closeable)?.close()
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(value: T): CloseableReference<T> = CloseableReference(Shared(value))

        @JvmStatic
        fun <T> cloneOrNull(ref: CloseableReference<T>?): CloseableReference<T>? = ref?.cloneOrNull()

        @JvmStatic
        fun closeSafely(ref: CloseableReference<*>?) {
            ref?.close()
        }
    }
}
