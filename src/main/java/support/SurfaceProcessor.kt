package support

import android.os.HandlerThread
import java.util.concurrent.Executor

/** A surface processor's thread and the executor posting to it. */
class SurfaceProcessor(@JvmField val handlerThread: HandlerThread?, @JvmField val executor: Executor)
