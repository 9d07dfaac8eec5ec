package app.emojirepo

import android.graphics.Typeface
import java.nio.ByteBuffer

/** The emoji [typeface] and its [metadata] table. */
class EmojiMetadataRepo(@JvmField val typeface: Typeface, @JvmField val metadata: ByteBuffer)
