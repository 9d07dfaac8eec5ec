package support

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** An executor over [executorService] whose shutdown is guarded by [lock]. */
class ShutdownExecutor(@JvmField val executorService: ExecutorService) : Executor {
    @JvmField
    val lock = Any()

    override fun execute(command: Runnable) {
        executorService.execute(command)
    }
}
