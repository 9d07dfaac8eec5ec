package measurement

import android.util.Log

/**
 * One level of the measurement log: writes to [tag] at [priority], the arguments after the message.
 */
class LogChannel(@JvmField val priority: Int, @JvmField val tag: String) {
    fun log(message: String) = write(message)

    fun logWithArg(arg: Any?, message: String) = write(message, arg)

    fun logWithTwoArgs(arg0: Any?, arg1: Any?, message: String) = write(message, arg0, arg1)

    fun logWithThreeArgs(message: String, arg0: Any?, arg1: Any?, arg2: Any?) = write(message, arg0, arg1, arg2)

    private fun write(message: String, vararg args: Any?) {
        Log.println(priority, tag, if (args.isEmpty()) message else message + ": " + args.joinToString(", "))
    }
}
