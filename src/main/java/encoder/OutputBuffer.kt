package encoder

import android.media.MediaCodec
import java.nio.ByteBuffer

/** One encoded buffer from the codec: its bytes and the codec's buffer info. */
class OutputBuffer(@JvmField val data: ByteBuffer, @JvmField val info: MediaCodec.BufferInfo)
