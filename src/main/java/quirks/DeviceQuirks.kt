package quirks

import android.os.Build
import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk

/** The camera quirks that apply to this device, loaded once from its brand. */
object DeviceQuirks {
    @JvmField
    val QUIRKS = Quirks(load())

    private fun load(): List<Any> {
        val quirks = ArrayList<Any>()
        // Extensions may be disabled only on these brands; DispatchAdapter kind 15 decides per device.
        if (Build.BRAND.lowercase() in setOf("google", "motorola", "realme", "samsung")) {
            quirks.add(ExtensionDisabledQuirk())
        }
        return quirks
    }
}
