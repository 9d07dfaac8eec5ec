package executor

import java.util.concurrent.Executor

/**
 * Runs camera work in order.
 */
interface CameraExecutor : Executor
