package common

import java.util.concurrent.TimeUnit

/** Clock readings. */
object Clocks {
    /** The monotonic clock in microseconds, as encoder timestamps use it. */
    @JvmStatic
    fun now(): Long = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
}
