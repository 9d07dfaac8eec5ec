package app.core.support

/** The cached-image store and its database helper. */
class ImageStore(@JvmField val dbHelper: Any?)
