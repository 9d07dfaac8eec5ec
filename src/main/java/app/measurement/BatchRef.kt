package app.measurement

/** A stored upload batch, by its row id. */
class BatchRef(@JvmField val rowId: Long)
