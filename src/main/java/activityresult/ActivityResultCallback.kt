package activityresult

/** Receives the result of an activity started for a result. */
interface ActivityResultCallback {
    fun onActivityResult(result: Any?)
}
