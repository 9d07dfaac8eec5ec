package app.dispatch2

import android.hardware.camera2.CaptureResult
import app.exif.ExifBuilder
import camera.TagBundle

/** Auto-exposure state of a capture. */
enum class AeState { UNKNOWN, INACTIVE, SEARCHING, CONVERGED, LOCKED, FLASH_REQUIRED }

/** Auto-focus state of a capture. */
enum class AfState { UNKNOWN, INACTIVE, SCANNING, PASSIVE_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED, PASSIVE_NOT_FOCUSED }

/** Auto-white-balance state of a capture. */
enum class AwbState { UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED }

/** A capture request sent to the camera. */
class CaptureRequest

/** Why the camera failed a capture. */
class CaptureFailure(@JvmField val reason: Int)

/** A request waiting to be captured, by id. */
class PendingRequest(private val id: Int) {
    fun getId(): Int = id
}

/** Told when a capture completes or fails. */
interface CaptureListener {
    fun onCaptureCompleted(request: CaptureRequest, result: MetadataSource)

    fun onCaptureFailed(request: CaptureRequest, failure: CaptureFailure)
}

/** A capture's metadata: tags, timestamp, 3A and flash states, and the camera's raw result. */
interface MetadataSource {
    fun getSessionConfig(): TagBundle?

    /** The base EXIF fields: the flash state. */
    fun populateCaptureMetadata(exif: ExifBuilder) {
        exif.setFlashState(getFlashState())
    }

    fun getSensorTimestamp(): Long

    fun getAwbState(): AwbState

    /** 1 unknown, 2 none, 3 ready, 4 fired. */
    fun getFlashState(): Int

    fun getAeState(): AeState

    fun getAfState(): AfState

    fun getCaptureResult(): CaptureResult?
}
