package camera.config

/**
 * The fixed settings a use case is built from.
 */
open class UseCaseSettings(@JvmField val settings: SettingsBundle) {
    companion object {
        const val CAPTURE_TYPE = "camera.useCase.captureType"
    }
}
