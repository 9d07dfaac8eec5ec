package startup

import camera2.TaskRunnable
import reactcore.ContextLoader

/** Kind 6: once a context is set up, starts the creation that waited meanwhile. */
class SetupRunnable(@JvmField val kind: Int, @JvmField val loader: ContextLoader) : Runnable {
    override fun run() {
        val pending = loader.pendingInit ?: return
        Thread(TaskRunnable(9, loader, pending), "create_react_context").start()
    }
}
