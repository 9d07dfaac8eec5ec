package inject

import android.content.Context

/** Provides the context it holds. */
class ContextInstance(@JvmField val context: Context, @JvmField val flag: Boolean) : Provider {
    override fun get(): Any = context
}
