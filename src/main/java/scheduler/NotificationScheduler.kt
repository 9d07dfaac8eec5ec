package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.notifee.core.NotificationAlarmReceiver
import app.notifee.core.model.NotificationModel
import runtime.AppContext
import triggers.TriggerModel

/** Sets the alarms of trigger notifications, one per notification id. */
object NotificationScheduler {
    /** Sets an alarm at [trigger]'s time for [model], replacing the one set for the same notification id. */
    @JvmStatic
    fun schedule(model: NotificationModel, trigger: TriggerModel) {
        val context = AppContext.context
        val intent = Intent(context, NotificationAlarmReceiver::class.java).putExtra("notificationId", model.id)
        val operation = PendingIntent.getBroadcast(context, model.id.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, trigger.timestamp, operation)
    }
}
