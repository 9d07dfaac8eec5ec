package app.notifications

import android.os.Bundle
import app.notifee.core.model.NotificationModel

/** A scheduled notification and its trigger. */
class TriggerEntry(@JvmField val notification: Any?, @JvmField val trigger: Any?)

/** Turns notification models and bundles into bundles. */
object ObjectBundles {
    @JvmStatic
    fun toBundle(value: Any?): Bundle? = when (value) {
        is NotificationModel -> value.bundle
        is Bundle -> value
        else -> null
    }
}
