package app.camera

/** A request waiting for a result; a failed result hands it on to a [PendingItemSink]. */
class PendingItem
