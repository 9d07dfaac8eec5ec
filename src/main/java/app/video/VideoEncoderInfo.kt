package app.video

import android.util.Range

/** What a video encoder can take: frame sizes and a bitrate range. */
interface VideoEncoderInfo {
    fun supportsSize(width: Int, height: Int): Boolean

    fun bitrateRange(): Range<Int>
}
