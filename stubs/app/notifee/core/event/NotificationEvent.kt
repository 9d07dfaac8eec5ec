// Stand-in for Notifee's notification event: its type and the notification it is about.
package app.notifee.core.event

import app.notifee.core.model.NotificationModel

class NotificationEvent(@JvmField val type: Int, @JvmField val notification: NotificationModel)
