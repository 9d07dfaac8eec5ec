package app.codec

/** Tells [callback] of an encoder event: kind 1 is the start. */
class EncoderTask(private val callback: EncoderCallback, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            callback.onEncodeStart()
        }
    }
}
