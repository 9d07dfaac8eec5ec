package util

/** Audio source states: the raw state is rank + 1. */
object OutputPrefixUtil {
    /** The rank of a raw state: 0 configured, 1 started, 2 released. */
    @JvmStatic
    fun rankOf(state: Int): Int = state - 1
}
