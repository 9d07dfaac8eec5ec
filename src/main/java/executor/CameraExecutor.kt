package executor

import java.util.concurrent.Executor

/**
 * Runs camera work in order.
 */
fun interface CameraExecutor : Executor
