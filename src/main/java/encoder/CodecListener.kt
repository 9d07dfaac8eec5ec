package encoder

import formats.FormatEvent

/** Receives the encoder's output: its format, then the encoded buffers. */
interface CodecListener {
    fun onOutputFormat(event: FormatEvent)

    fun onOutputBuffer(buffer: OutputBuffer)
}
