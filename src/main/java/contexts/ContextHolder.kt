package contexts

import android.content.Context

/**
 * Holds the application context that components are built from.
 */
class ContextHolder(@JvmField val context: Context)
