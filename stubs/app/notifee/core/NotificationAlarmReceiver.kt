// Stand-in for Notifee's alarm receiver: the target of trigger notification alarms; it shows nothing.
package app.notifee.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
