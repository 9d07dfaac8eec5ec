package concurrent

import java.util.concurrent.Executor

/** The bridge code's name for [PendingFuture]. */
typealias AsyncResult = PendingFuture

/** Futures already complete: [EMPTY] holds null. */
object DoneFuture {
    @JvmField
    val EMPTY: AsyncResult = PendingFuture().apply { complete(null) }
}

/** Maps an input to a future of its output. */
fun interface FutureTransform {
    fun applyAsync(input: Any?): AsyncResult
}

/** Runs tasks on [executor] and gives a future of each one's end. */
class Converter(private val executor: Executor) {
    fun submit(task: Runnable): AsyncResult {
        val future = PendingFuture()
        executor.execute {
            try {
                task.run()
                future.complete(null)
            } catch (e: Exception) {
                future.completeExceptionally(e)
            }
        }
        return future
    }
}
