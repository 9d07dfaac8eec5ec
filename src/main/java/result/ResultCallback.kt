package result

/** Told an activity or permission request's result. */
interface ResultCallback {
    fun onActivityResult(result: Any?)
}
