package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** Listens to the proximity sensor and runs [onChange] after each reading. */
class SensorWatcher(context: Context, private val onChange: Runnable) : SensorEventListener {
    @JvmField
    val controller = Controller()

    /** Whether the last reading, as of the last [Controller.update], was near. */
    val isNear: Boolean
        get() = controller.near

    init {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val proximity = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        if (proximity != null) {
            controller.maxRange = proximity.maximumRange
            manager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        controller.distance = event.values[0]
        onChange.run()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /** Turns the last distance into near/far: near when closer than the sensor's range. */
    class Controller {
        @JvmField
        var distance = Float.MAX_VALUE

        @JvmField
        var maxRange = 0f

        @JvmField
        var near = false

        fun update() {
            near = distance < maxRange
        }
    }
}
