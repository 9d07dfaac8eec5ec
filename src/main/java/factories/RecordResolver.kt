package factories

import app.core.support.ServiceHolder
import contexts.ContextHolder

/** The transport's uploader: its context, backends, event store, work scheduler, executor, guard and client-health store. */
class RecordResolver(
    @JvmField val context: ContextHolder,
    @JvmField val backend: Any?,
    @JvmField val store: Any?,
    @JvmField val scheduler: ServiceHolder,
    @JvmField val executor: Any?,
    @JvmField val guard: Any?,
    @JvmField val clientHealth: Any?,
    @JvmField val kind: Int
)
