package app.frames

/** Receives capture results: [deliver] hands on the latest, [fail] counts a failed capture. */
class FrameSink {
    @JvmField
    var latestResult: Any? = null

    @JvmField
    val delivered = ArrayList<Any?>()

    @JvmField
    var failures = 0

    fun deliver() {
        delivered.add(latestResult)
    }

    fun fail() {
        failures++
    }
}
