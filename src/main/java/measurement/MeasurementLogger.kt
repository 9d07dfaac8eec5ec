package measurement

import android.util.Log

/**
 * Measurement log lines at three levels, written to the Android log under "FA".
 */
class MeasurementLogger {
    @JvmField
    val verbose = Level(Log.VERBOSE)
    @JvmField
    val error = Level(Log.ERROR)
    @JvmField
    val warning = Level(Log.WARN)

    class Level(private val priority: Int) {
        fun logValue(value: Any?, message: String) = log(message, value)

        fun logPair(first: Any?, second: Any?, message: String) = log(message, first, second)

        fun logTriple(message: String, first: Any?, second: Any?, third: Any?) = log(message, first, second, third)

        private fun log(message: String, vararg args: Any?) {
            Log.println(priority, "FA", message + ": " + args.joinToString(", "))
        }
    }

    /** A value marked as safe to log. */
    private class Arg(private val value: Any?) {
        override fun toString(): String = value.toString()
    }

    companion object {
        @JvmStatic
        fun arg(value: Any?): Any = Arg(value)
    }
}
