package app.spans

import android.os.SystemClock

/** The monotonic clock ([kind] picks the role). */
class SpanHolder(@JvmField val kind: Int) {
    fun getTime(): Long = SystemClock.elapsedRealtime()
}
