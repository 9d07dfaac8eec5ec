package config

/** Tag values attached to a capture session. */
class Extras {
    @JvmField
    val values: MutableMap<String, Any?> = HashMap()
}
