package pending

/** A result that is set once; [callbacks] are told when it is. */
class PendingResult {
    @JvmField
    val lock = Any()

    @JvmField
    var done = false

    @JvmField
    var value: Any? = null

    @JvmField
    var error: Exception? = null

    @JvmField
    val callbacks: MutableList<ForwardingCallback> = ArrayList()

    /** Sets the outcome ([error] null for success) and tells each waiting callback. */
    fun finish(value: Any?, error: Exception?) {
        val waiting = synchronized(lock) {
            this.value = value
            this.error = error
            done = true
            ArrayList(callbacks).also { callbacks.clear() }
        }
        waiting.forEach { it.accept(this) }
    }
}

interface ResultListener {
    fun onSuccess(value: Any?)

    fun onCancelled()

    fun onFailure(e: Exception)
}

/** Passes a finished result on to [listener] (role 0). */
class ForwardingCallback(@JvmField val listener: ResultListener, @JvmField val role: Int) {
    fun accept(result: PendingResult) {
        val error = result.error
        when (error) {
            null -> listener.onSuccess(result.value)
            is java.util.concurrent.CancellationException -> listener.onCancelled()
            else -> listener.onFailure(error)
        }
    }
}
