package app.resources

/** Owns the [resources] map it releases; null when it holds none. */
class ResourceOwner(@JvmField val resources: Any?)
