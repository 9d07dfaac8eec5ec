package fonts

import android.graphics.Typeface

/** Told when a font has loaded. */
interface FontCallback {
    fun applyTypeface(typeface: Typeface?)
}
