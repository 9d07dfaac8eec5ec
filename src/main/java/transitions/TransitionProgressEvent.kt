package transitions

/** A screen's transition progress for JS; events with one [coalescingKey] may merge. */
class TransitionProgressEvent(
    @JvmField val surfaceId: Int,
    @JvmField val viewId: Int,
    @JvmField val progress: Float,
    @JvmField val closing: Boolean,
    @JvmField val goingForward: Boolean,
    @JvmField val coalescingKey: Short
)
