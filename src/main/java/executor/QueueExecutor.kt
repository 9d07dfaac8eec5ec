package executor

/** An executor that runs work in order. */
typealias QueueExecutor = java.util.concurrent.Executor
