package app.imagecache

/** An image cache that drops stale entries on [prune]. */
fun interface ImageCacheHolder {
    fun prune()
}
