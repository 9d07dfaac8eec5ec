package video

import audio.AudioSource

/** Holds a recorder's [audioSource]. */
class RecorderHolder(@JvmField val audioSource: AudioSource)
