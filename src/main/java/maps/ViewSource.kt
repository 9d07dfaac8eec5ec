package maps

/** Supplies the map [view]. */
class ViewSource(@JvmField val view: Any?)
