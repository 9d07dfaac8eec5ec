package compat

import android.content.Context
import java.util.concurrent.Executor

object ContextHelper {
    /** Runs work on [context]'s main thread. */
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = context.mainExecutor
}
