package executor

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Runs tasks on the wrapped [executor].
 */
class ExecutorWrapper(@JvmField val executor: ExecutorService) : Executor {
    override fun execute(command: Runnable) {
        executor.execute(command)
    }
}
