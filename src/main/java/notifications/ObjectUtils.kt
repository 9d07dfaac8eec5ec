package notifications

import android.os.Bundle
import android.os.Parcel

/** Conversions for stored notification data. */
object ObjectUtils {
    /** Unmarshals a bundle written by Parcel.marshall. */
    @JvmStatic
    fun bytesToBundle(bytes: ByteArray): Bundle {
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return parcel.readBundle(ObjectUtils::class.java.classLoader) ?: Bundle()
        } finally {
            parcel.recycle()
        }
    }

    /** The int value of a number read from a bundle (JavaScript numbers arrive as doubles). */
    @JvmStatic
    fun getInt(value: Any?): Int = (value as Number).toInt()
}
