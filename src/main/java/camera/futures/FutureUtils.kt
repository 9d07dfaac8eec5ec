package camera.futures

import concurrent.PendingFuture

object FutureUtils {
    /** A future already completed with [value]. */
    @JvmStatic
    fun immediate(value: Any?): PendingFuture = PendingFuture().apply { complete(value) }
}
