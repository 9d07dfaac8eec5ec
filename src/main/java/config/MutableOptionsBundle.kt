package config

import java.util.TreeMap

/** An [OptionsBundle] that options can be inserted into. */
class MutableOptionsBundle private constructor() : OptionsBundle(TreeMap()) {

    fun insertOption(id: String, value: Any?) {
        options[id] = value
    }

    companion object {
        @JvmStatic
        fun create(): MutableOptionsBundle = MutableOptionsBundle()
    }
}
