package cleaner

/**
 * The cleanup run for a reference; kind 0 is the cleaner's own entry, which has nothing to release.
 */
class CleanupAction(@JvmField val kind: Int) : Runnable {
    override fun run() {}
}
