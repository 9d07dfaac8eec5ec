package app.core.support

import app.session.PendingItem

/** Processes one pending item's map entry. */
fun interface EntryProcessor {
    fun process(item: PendingItem, entry: Map.Entry<String, Any>)
}
