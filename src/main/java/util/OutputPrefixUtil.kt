package util

/** State numbers count from 1 (0 is no state); stateOf gives the state's index, from 0. */
object OutputPrefixUtil {
    @JvmStatic
    fun stateOf(state: Int): Int {
        if (state == 0) throw NullPointerException("no state")
        return state - 1
    }
}
