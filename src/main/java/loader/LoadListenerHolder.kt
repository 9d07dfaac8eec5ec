package loader

import java.util.concurrent.atomic.AtomicReference

/**
 * The registered [LoadListener]s, null or empty when none is registered.
 */
object LoadListenerHolder {
    @JvmField
    val listeners = AtomicReference<Array<LoadListener>?>(null)
}
