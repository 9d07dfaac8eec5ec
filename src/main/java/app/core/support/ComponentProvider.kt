package app.core.support

import android.content.Context
import components.Component
import inject.Provider

/** Builds the module's component from the providers of its context, defaults and bound context. */
class ComponentProvider(@JvmField val context: Provider, @JvmField val defaults: Provider, @JvmField val binding: Provider) : Provider {
    override fun get(): Any = ModuleComponent(context.get() as Context, defaults.get(), binding.get())
}

class ModuleComponent(@JvmField val context: Context, @JvmField val defaults: Any?, @JvmField val binding: Any?) : Component
