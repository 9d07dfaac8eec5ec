package util

/** Raw states (an audio source's, an encoder's) are rank + 1, 0 being none. */
object OutputPrefixUtil {
    /** The rank of a raw state; for an audio source 0 configured, 1 started, 2 released. */
    @JvmStatic
    fun rankOf(state: Int): Int = state - 1
}
