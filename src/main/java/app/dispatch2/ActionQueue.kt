package app.dispatch2

/** Actions queued until [flush] runs them in order. */
class ActionQueue {
    private val actions = ArrayList<Runnable>()

    @Synchronized
    fun add(action: Runnable) {
        actions.add(action)
    }

    fun flush() {
        val pending = synchronized(this) { ArrayList(actions).also { actions.clear() } }
        for (action in pending) {
            action.run()
        }
    }
}
