package config

import matchers.OptionCopyMatcher
import java.util.TreeMap

/** An immutable [Config] backed by a sorted map of options. */
open class OptionsBundle(@JvmField protected val options: TreeMap<String, Any?>) : Config {

    override fun findOptions(matcher: OptionCopyMatcher) {
        for (id in options.keys) {
            if (!matcher.onOptionMatched(id)) {
                break
            }
        }
    }

    override fun retrieveOption(id: String): Any? = options[id]

    /** The value of option [id]; throws IllegalArgumentException when the bundle has no such option. */
    fun retrieve(id: String): Any? =
        if (options.containsKey(id)) options[id] else throw IllegalArgumentException("Option does not exist: $id")

    companion object {
        /** Takes a snapshot, so later changes to [bundle] do not reach it. */
        @JvmStatic
        fun from(bundle: MutableOptionsBundle): OptionsBundle = OptionsBundle(TreeMap(bundle.options))
    }
}
