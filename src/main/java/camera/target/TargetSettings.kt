package camera.target

/**
 * Option keys naming a use case's target.
 */
object TargetSettings {
    const val TARGET_CLASS = "camera.target.class"
    const val TARGET_NAME = "camera.target.name"
}
