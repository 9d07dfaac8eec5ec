package inject

import provide.InstanceProvider
import provider.FlagsProvider

/** Providers of a component graph. */
object InstanceFactory {
    /**
     * A provider of what [factory] makes, asked once on the first get() and then kept. A [factory]
     * that makes nothing (no get()) is itself the instance.
     */
    @JvmStatic
    fun provider(factory: Any): javax.inject.Provider<Any?> = object : javax.inject.Provider<Any?> {
        private var made = false
        private var instance: Any? = null

        @Synchronized
        override fun get(): Any? {
            if (!made) {
                instance = when (factory) {
                    is javax.inject.Provider<*> -> factory.get()
                    is InstanceProvider -> factory.get()
                    is FlagsProvider -> factory.get()
                    is Provider -> factory.get()
                    else -> factory
                }
                made = true
            }
            return instance
        }
    }
}
