package camera

import config.MutableOptionsBundle

/** A builder whose options can be extended through its live mutable bundle. */
interface ExtendableBuilder {
    fun getMutableConfig(): MutableOptionsBundle
}
