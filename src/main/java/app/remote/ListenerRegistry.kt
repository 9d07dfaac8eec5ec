package app.remote

import app.tasks.ResultListener

/** The listeners waiting on a result, guarded by [lock]. */
class ListenerRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pending: MutableCollection<ResultListener> = ArrayList()
}
