package work

import state.StateUpdate

/** Told of state updates. */
fun interface Listener {
    fun onUpdate(update: StateUpdate, initial: Boolean)
}
