// Stand-in for Notifee's foreground service: a service that binds nothing.
package app.notifee.core

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
