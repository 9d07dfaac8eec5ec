package app.util

/** Told a loaded font or the failure. */
interface LoadCallback {
    fun onLoaded(font: ByteArray)

    fun onFailed(t: Throwable)
}
