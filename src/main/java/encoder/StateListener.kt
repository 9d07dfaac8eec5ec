package encoder

/** Told when the encoder's state changes. */
fun interface StateListener {
    fun onStateChanged(state: Int)
}
