package events

/**
 * Whether an event is the one an animation waits for.
 */
interface EventMatcher {
    fun matches(viewTag: Int, eventName: String): Boolean
}
