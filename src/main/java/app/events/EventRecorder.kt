package app.events

/** Records events into its [store]. */
class EventRecorder(@JvmField val store: Any?)
