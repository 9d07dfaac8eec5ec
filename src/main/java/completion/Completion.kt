package completion

/** Completes a future with a value: the camera's futures. */
typealias ValueCompleter = concurrent.PendingFuture

/** A task that finished. */
open class CompletableTask

fun interface CompletionListener {
    fun onComplete(task: CompletableTask?)
}
