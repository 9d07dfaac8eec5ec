package adapters

import processing.SnapshotRequest
import java.util.concurrent.CompletableFuture

object DeferredHelper {
    /** Queues [request] on its node; the future ends when the node takes the snapshot. */
    @JvmStatic
    fun toFuture(request: SnapshotRequest): CompletableFuture<Any?> {
        request.node.snapshots.add(request)
        return request.future
    }
}
