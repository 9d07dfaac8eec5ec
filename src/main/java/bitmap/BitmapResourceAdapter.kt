package bitmap

import android.graphics.Bitmap
import pool.BitmapPoolRef

/**
 * A bitmap as a resource, returned to [pool] once unused.
 */
class BitmapResourceAdapter(@JvmField val bitmap: Bitmap, @JvmField val pool: BitmapPoolRef?)
