package shared

import android.graphics.Point
import android.os.Looper

object Threads {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper().isCurrentThread
}

object ArrayCopies {
    /** A copy of [arrays] whose byte arrays are copies too. */
    @JvmStatic
    fun deepCopy(arrays: Array<ByteArray?>): Array<ByteArray?> = Array(arrays.size) { arrays[it]?.clone() }
}

/** A scanned barcode's fields. */
class BarcodeData(@JvmField val format: Int, @JvmField val rawValue: String?, @JvmField val valueType: Int,
    @JvmField val cornerPoints: Array<Point>?)
