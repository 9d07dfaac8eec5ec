package recorder

/** A running recording, as the recorder shows it: the audio's latest loudness. */
class RecorderSession {
    @JvmField
    var lastAmplitude = 0.0
}
