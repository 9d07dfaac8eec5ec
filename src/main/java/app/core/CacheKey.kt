package app.core

/** A cache key naming an image by its URI string. */
data class CacheKey(@JvmField val uriString: String)
