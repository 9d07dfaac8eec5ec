// Stand-in for Notifee's notification model: the notification bundle and its id.
package app.notifee.core.model

import android.os.Bundle

class NotificationModel(@JvmField val bundle: Bundle) {
    @JvmField
    val id: String? = bundle.getString("id")

    fun toBundle(): Bundle = Bundle(bundle)

    /** The id. */
    fun b(): String? = id

    /** The Android options, read from the bundle's "android" bundle. */
    fun a(): AndroidOptions = AndroidOptions(bundle.getBundle("android") ?: Bundle())

    class AndroidOptions(options: Bundle) {
        @JvmField
        val loopSound: Boolean = options.getBoolean("loopSound")

        @JvmField
        val flags: IntArray? = options.getIntArray("flags")

        @JvmField
        val lightUpScreen: Boolean = options.getBoolean("lightUpScreen")

        @JvmField
        val asForegroundService: Boolean = options.getBoolean("asForegroundService")

        @JvmField
        val tag: String? = options.getString("tag")
    }
}
