package engine

import modelloading.LoadData

/**
 * Fetches a load's source data, then caches it or hands it to [callback].
 */
class SourceGenerator(@JvmField val helper: DecodeHelper, @JvmField val callback: FetcherCallback) {
    @JvmField
    var loadData: LoadData? = null
    @JvmField
    var originalKey: Any? = null
    @JvmField
    var dataToCache: Any? = null
}

/** What a load decodes with, here its disk cache strategy. */
class DecodeHelper(@JvmField val diskCacheStrategy: DiskCacheStrategy)

/** Caches data fetched from the given [cacheableSources]. */
class DiskCacheStrategy(private val cacheableSources: Set<Any?>) {
    fun isDataCacheable(source: Any?): Boolean = source in cacheableSources
}

/** Told how a fetch ended. */
interface FetcherCallback {
    fun onFetchFailed(key: Any?, e: Exception, fetcher: Any?, source: Any?)

    fun reschedule()

    fun onFetchReady(sourceKey: Any?, data: Any?, fetcher: Any?, source: Any?, originalKey: Any?)
}
