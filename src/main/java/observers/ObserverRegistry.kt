package observers

/**
 * The observers still registered; when the last one leaves, [completer] is completed and the
 * references dropped.
 */
class ObserverRegistry(@JvmField var completer: Any?, @JvmField var owner: Any?) {
    @JvmField
    val lock = Any()

    @JvmField
    val observers = HashSet<app.dispatch2.ObserverHolder>()
}
