package core

/**
 * A camera the app has opened; [yuvSupported] says whether it can give YUV frames.
 */
class CameraHandle(@JvmField val yuvSupported: Boolean = false) {
    fun supportsYuv(): Boolean = yuvSupported
}
