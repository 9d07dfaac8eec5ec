package layout

/** Where an item's view was laid out. */
class LayoutInfo(@JvmField val left: Int, @JvmField val top: Int)
