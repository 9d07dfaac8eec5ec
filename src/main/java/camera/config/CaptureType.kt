/*
 * Enumerates capture types; only stream sharing is defined here.
 */
package camera.config

enum class CaptureType {
    STREAM_SHARING
}
