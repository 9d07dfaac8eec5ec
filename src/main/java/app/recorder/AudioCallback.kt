package app.recorder

/** Told whether the system silenced the recording. */
fun interface AudioCallback {
    fun onSilenced(silenced: Boolean)
}
