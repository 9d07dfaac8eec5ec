package proximity

import app.sensor.SensorWatcher

/** Owns a proximity [sensor]. */
interface ProximityHolder {
    val sensor: SensorWatcher
}
