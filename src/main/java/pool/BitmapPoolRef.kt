package pool

/**
 * A pool that takes back bitmaps for reuse.
 */
class BitmapPoolRef
