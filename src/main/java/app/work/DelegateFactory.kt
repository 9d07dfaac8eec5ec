package app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** A worker's result: failed. */
class ResultFailure

/** A worker's result: run again later. */
class ResultRetry

object DelegateFactory {
    /** A new worker of [className], or null when that class cannot be built from a context and parameters. */
    @JvmStatic
    fun createWorker(context: Context, className: String, params: WorkerParameters): ListenableWorker? = try {
        Class.forName(className).getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, params) as ListenableWorker
    } catch (e: ReflectiveOperationException) {
        null
    }
}
