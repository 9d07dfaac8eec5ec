package app.codec

/** Posts the [encoder]'s events to callbacks. */
class CallbackDispatcher(@JvmField val encoder: MediaEncoder)
