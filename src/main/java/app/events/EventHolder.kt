package app.events

/** Runs the default back-press handling when JS does not take the event. */
fun interface EventHolder {
    fun invokeDefaultBackPressHandler()
}
