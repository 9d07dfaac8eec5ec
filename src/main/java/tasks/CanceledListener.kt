package tasks

/** Told that a task was canceled. */
interface CanceledListener {
    fun signal()
}
