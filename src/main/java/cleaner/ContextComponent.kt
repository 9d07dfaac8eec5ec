package cleaner

import android.content.Context

/**
 * The app's [Context] as a component.
 */
class ContextComponent(@JvmField val context: Context)
