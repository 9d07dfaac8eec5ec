package app.dispatch2

import concurrent.CompleterHolder

/** Waits on a surface's completer; its future ends when the surface is done. */
class DeferrableSurfaceTask(@JvmField val completer: CompleterHolder)
