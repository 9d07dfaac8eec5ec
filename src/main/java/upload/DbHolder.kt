package upload

/** An uploader's [eventStore] and the [metricsCounter] that counts dropped events. */
class DbHolder(@JvmField val eventStore: Any?, @JvmField val metricsCounter: Any?)
