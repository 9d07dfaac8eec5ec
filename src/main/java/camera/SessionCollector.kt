package camera

/**
 * Collects the session setups of the use cases that make up one camera session.
 */
class SessionCollector {
    @JvmField
    val setups = ArrayList<SessionSetup?>()

    fun add(setup: SessionSetup?) {
        setups.add(setup)
    }
}
