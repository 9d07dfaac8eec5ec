package app.core.support

import androidx.lifecycle.E

/** Holds a [liveData]. */
class LiveDataHolder(@JvmField val liveData: E<*>)
