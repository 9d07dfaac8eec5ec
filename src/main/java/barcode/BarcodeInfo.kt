/*
 * Read-only view of one detected barcode: its format, value and where it lies.
 */
package barcode

import android.graphics.Point
import android.graphics.Rect

interface BarcodeInfo {
    fun getFormat(): Int

    fun getRawValue(): String?

    fun getValueType(): Int

    fun getCornerPoints(): Array<Point>?

    fun getBoundingBox(): Rect?
}
