package modules

import android.content.Context
import inject.Provider

/** Provides the application context of the context [instance] gives. */
class ContextBinding(@JvmField val instance: Provider) : Provider {
    override fun get(): Any = (instance.get() as Context).applicationContext
}

/** The module's default settings. */
enum class ModuleDefaults : Provider {
    DEFAULT;

    override fun get(): Any = this
}
