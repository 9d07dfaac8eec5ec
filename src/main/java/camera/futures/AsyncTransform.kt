package camera.futures

import concurrent.PendingFuture

/**
 * Maps an input to a future of its output.
 */
interface AsyncTransform {
    fun apply(input: Any?): PendingFuture
}
