package concurrent

import java.util.concurrent.CompletableFuture

/**
 * A future of a value that is set once.
 */
class PendingFuture : CompletableFuture<Any?>()
