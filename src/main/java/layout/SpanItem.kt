package layout

/**
 * An item that spans the whole row, at adapter [position].
 */
class SpanItem(@JvmField var position: Int)
