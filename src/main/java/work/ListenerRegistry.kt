package work

/** State [listeners], guarded by [lock]. */
class ListenerRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val listeners = ArrayList<Listener>()
}
