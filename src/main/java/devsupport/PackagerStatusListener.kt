package devsupport

/**
 * Told whether the dev packager is running.
 */
fun interface PackagerStatusListener {
    fun onStatusFetched(running: Boolean)
}
