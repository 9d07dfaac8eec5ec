package camerainternal

/**
 * A camera's capture control, holding the listeners of its capture results.
 */
open class CaptureControl {
    @JvmField
    val listeners: MutableSet<CaptureResultListener> = LinkedHashSet()

    fun addCaptureResultListener(listener: CaptureResultListener) {
        listeners.add(listener)
    }

    fun removeCaptureResultListener(listener: CaptureResultListener) {
        listeners.remove(listener)
    }
}
