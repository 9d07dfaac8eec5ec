package formats

import android.media.MediaFormat

/** A format the encoder announces; kind 5 is its output format. */
class FormatEvent(@JvmField val kind: Int, @JvmField val format: MediaFormat)
