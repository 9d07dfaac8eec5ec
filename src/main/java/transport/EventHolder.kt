package transport

/** The transport's default scheduler: its executor, backend registry, work scheduler, event store and guard. */
class EventHolder {
    @JvmField
    var executor: Any? = null

    @JvmField
    var backend: Any? = null

    @JvmField
    var scheduler: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var guard: Any? = null
}
