package camera

/**
 * What a camera keeps about one use case, and whether it is attached and active.
 */
class UseCaseAttachInfo(
    @JvmField val sessionSetup: SessionSetup?,
    @JvmField val settings: UseCaseSettings?,
    @JvmField val streamSpec: StreamSpecInfo?,
    @JvmField val captureTypes: List<*>?
) {
    @JvmField
    var attached = false
    @JvmField
    var active = false
}
