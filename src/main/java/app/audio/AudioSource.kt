package app.audio

/** The audio source: one class under both names. */
typealias AudioSource = audio.AudioSource
