package app.tracing

import android.os.Build

/** The platform level trace sections run on. */
object TraceState {
    @JvmField
    val level = Build.VERSION.SDK_INT
}
