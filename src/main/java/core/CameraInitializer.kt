package core

import android.content.Context
import completer.FutureCompleter
import com.facebook.react.bridge.ReactContext
import java.util.concurrent.Executor

/** Starts the camera stack on [executor]; [context] is the context of the last init that ran. */
class CameraInitializer(@JvmField val executor: Executor) {
    @JvmField
    var context: Context? = null
}

/** One init attempt: binds [context] to [initializer], then completes [completer] with null. */
class InitRunnable(
    private val initializer: CameraInitializer,
    private val context: ReactContext,
    private val executor: Executor,
    @JvmField val attempt: Int,
    private val completer: FutureCompleter,
    @JvmField val startTime: Long,
) : Runnable {
    override fun run() {
        initializer.context = context
        completer.set(null)
    }
}
