package concurrent

import java.util.concurrent.CompletableFuture

/**
 * A future of a value that is set once.
 */
open class PendingFuture : CompletableFuture<Any?>()
