package refs

/** Told of shared references that were tracked, and of those finalised without being closed. */
interface LeakReporter {
    fun onReferenceTracked()

    fun reportLeak(reference: SharedRef, stacktrace: Throwable?)
}

/** A counted reference to a shared value. */
fun interface SharedRef {
    fun get(): Any?
}
