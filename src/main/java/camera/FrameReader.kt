/*
 * Frames are either pulled through the acquire methods, which may return null, or announced to a
 * listener run on the given executor.
 */
package camera

import android.view.Surface
import core.Frame
import java.util.concurrent.Executor

/**
 * A source of camera frames.
 */
interface FrameReader {
    fun acquireLatestFrame(): Frame?

    fun acquireNextFrame(): Frame?

    fun close()

    fun frameFormat(): Int

    fun clearListener()

    fun getWidth(): Int

    fun getHeight(): Int

    fun getSurface(): Surface?

    fun maxFrames(): Int

    fun setListener(listener: FrameAvailableListener?, executor: Executor?)
}
