// Stand-in for Notifee's notification model: the notification bundle and its id.
package app.notifee.core.model

import android.os.Bundle

class NotificationModel(@JvmField val bundle: Bundle) {
    @JvmField
    val id: String? = bundle.getString("id")
}
