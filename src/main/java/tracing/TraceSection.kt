package tracing

import android.os.Trace

/** Trace sections. */
object TraceSection {
    /** The name cut to the 127 characters a trace section takes. */
    @JvmStatic
    fun sectionName(name: String): String = if (name.length > 127) name.substring(0, 127) else name

    @JvmStatic
    fun begin(name: String) {
        Trace.beginSection(sectionName(name))
    }
}
