package surface

import android.util.Log
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/** A camera surface whose [termination] future ends when it is released. */
class DeferrableSurface {
    @JvmField
    val termination = CompletableFuture<Any?>()

    @JvmField
    val lock = Any()

    @JvmField
    var closed = false

    @JvmField
    var useCount = 0

    /** Logs [message] with the surface counts. */
    fun log(active: Int, total: Int, message: String) {
        Log.d("DeferrableSurface", "$message[total_surfaces=$total, used_surfaces=$active]($this)")
    }

    companion object {
        @JvmField
        val activeCount = AtomicInteger()

        @JvmField
        val totalCount = AtomicInteger()
    }
}
