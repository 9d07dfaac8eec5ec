package tasks

/** Told a task's failure. */
interface FailureListener {
    fun signalFailure(exception: Exception)
}
