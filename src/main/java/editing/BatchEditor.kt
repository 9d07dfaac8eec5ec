package editing

/**
 * Groups the edits made between [beginBatchEdit] and [endBatchEdit] into one.
 */
interface BatchEditor {
    fun beginBatchEdit(): Boolean

    fun endBatchEdit(): Boolean
}
