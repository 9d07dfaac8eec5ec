package tasks

/** Told a task's result. */
interface SuccessListener {
    fun onSuccess(result: Any?)
}
