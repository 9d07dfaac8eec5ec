package sync

/** A block run while a lock or transaction is held; returns its result. */
fun interface GuardedBlock {
    fun execute(): Any?
}
