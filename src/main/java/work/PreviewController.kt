package work

/** The preview's current [captureState]. */
class PreviewController {
    @JvmField
    val captureState = CaptureState()

    /** The capture [action] under way, if any. */
    class CaptureState {
        @JvmField
        var action: Any? = null
    }
}
