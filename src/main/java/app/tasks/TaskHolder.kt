package app.tasks

/** Queued work, run by [process]. */
fun interface TaskHolder {
    fun process()
}
