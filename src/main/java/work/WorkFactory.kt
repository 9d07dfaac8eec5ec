package work

import app.core.support.ServiceHolder

/** The transport's work initializer: its executor, event store, work scheduler and guard. */
class WorkFactory(
    @JvmField val executor: Any?,
    @JvmField val store: Any?,
    @JvmField val scheduler: ServiceHolder,
    @JvmField val guard: Any?
)
