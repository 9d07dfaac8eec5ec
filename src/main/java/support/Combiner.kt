package support

import factories.RecordResolver
import transport.EventHolder
import work.WorkFactory

/** The transport runtime: its scheduler, uploader and work initializer. */
class Combiner(
    @JvmField val scheduler: EventHolder,
    @JvmField val uploader: RecordResolver,
    @JvmField val initializer: WorkFactory,
    @JvmField val kind: Int,
    flag: Boolean
)
