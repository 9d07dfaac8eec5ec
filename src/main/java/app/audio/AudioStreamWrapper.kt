package app.audio

/** Wraps an audio [stream]. */
class AudioStreamWrapper(@JvmField val stream: AudioStream)
