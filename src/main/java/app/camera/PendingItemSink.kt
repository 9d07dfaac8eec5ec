package app.camera

/** Takes the pending items a failed result gives back. */
fun interface PendingItemSink {
    fun accept(item: PendingItem)
}
