package loader

/**
 * Told of native library loads.
 */
interface LoadListener {
    /** A load of the library at [path] begins. */
    fun onLoadStart(id: Int, path: String)

    /** The load of the library at [path] has ended, loaded or failed. */
    fun onLoadEnd(id: Int, path: String)
}
