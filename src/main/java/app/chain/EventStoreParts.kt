package app.chain

import app.clock.MetaHolder
import app.spans.SpanHolder
import javax.inject.Provider

/** The event store's database schema manager. */
interface ChainConfig

/** The event store's limits. */
class ChainEntry(@JvmField val maxStorageBytes: Long, @JvmField val maxAgeMillis: Long) {
    companion object {
        @JvmField
        val DEFAULT = ChainEntry(10L * 1024 * 1024, 7L * 24 * 60 * 60 * 1000)
    }
}

/** The event store: clocks, limits, schema and the package name's provider. */
class ChainHolder(@JvmField val wallClock: MetaHolder, @JvmField val monotonicClock: SpanHolder, @JvmField val entry: ChainEntry,
        @JvmField val config: ChainConfig, @JvmField val packageName: Provider<*>)
