package maps

import android.content.Context

/**
 * The maps client for [context], set up by [config].
 */
class MapClient(@JvmField val context: Context, @JvmField val config: MapConfig)
