package runtime

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** The application context, set when the app starts. */
object AppContext {
    @JvmStatic
    lateinit var context: Context
}

object Executors {
    /** Runs each task at once on the calling thread. */
    @JvmStatic
    fun directExecutor(): Executor = Executor { it.run() }

    @JvmStatic
    fun mainThreadExecutor(): Executor {
        val handler = Handler(Looper.getMainLooper())
        return Executor { handler.post(it) }
    }
}
