package modelloading

/**
 * What to fetch for a load: the key of its source and the fetcher that reads it.
 */
class LoadData(@JvmField val sourceKey: Any?, @JvmField val fetcher: DataFetcher)

/** Reads a load's data; c() tells where the data comes from. */
class DataFetcher(private val dataSource: Any?) {
    fun c(): Any? = dataSource
}
