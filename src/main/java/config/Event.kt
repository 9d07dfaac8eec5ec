package config

/** An event a callback holder is told of. */
open class Event

/** Tag values attached to a capture session. */
class Extras {
    @JvmField
    val values: MutableMap<String, Any?> = HashMap()
}
