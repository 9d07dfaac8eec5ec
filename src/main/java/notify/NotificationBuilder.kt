package notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

/** Builds a notification on [channelId]; [extras] are added at build time. */
class NotificationBuilder(context: Context, channelId: String) {
    private val builder = Notification.Builder(context, channelId).setSmallIcon(android.R.drawable.stat_notify_chat)

    @JvmField
    var extras: Bundle? = null

    fun build(): Notification {
        extras?.let { builder.addExtras(it) }
        return builder.build()
    }
}

/** Posts notifications through the system's notification manager. */
class NotificationHelper(private val context: Context) {
    fun notify(tag: String?, id: Int, notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(tag, id, notification)
    }
}
