// Stand-in for the maps library's shrunk provider class: gives the maps settings for a context.
package com.rnmaps.maps

import contexts.ContextHolder
import maps.MapConfig

class a_2(@JvmField val holder: ContextHolder) {
    fun get(): Any = MapConfig()
}
