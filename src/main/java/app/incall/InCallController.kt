package app.incall

import app.dispatch2.TaskRunnable
import app.sensor.SensorWatcher
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.zxcpoiu.incallmanager.InCallManagerModule
import proximity.ProximityHolder

/**
 * The in-call proximity manager: on the UI thread it starts a [sensorWatcher] that reports
 * near/far changes to [module]. The watcher is the [sensor] this holder owns.
 */
class InCallController(context: ReactApplicationContext, module: InCallManagerModule) : ProximityHolder {
    @JvmField
    var sensorWatcher: SensorWatcher? = null

    override val sensor: SensorWatcher
        get() = sensorWatcher!!

    init {
        UiThreadUtil.runOnUiThread(TaskRunnable(this, context, module, 4))
    }
}
