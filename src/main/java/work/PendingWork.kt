package work

/** Work waiting to run. */
fun interface PendingWork {
    fun execute()
}
