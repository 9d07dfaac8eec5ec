package matchers

import app.shim.DispatchAdapter
import config.Config

/** Option matcher; kind 0 copies each matched option of [config] into the [adapter]'s mutable options. */
class OptionCopyMatcher(
    @JvmField val kind: Int,
    @JvmField val adapter: DispatchAdapter,
    @JvmField val config: Config,
) {
    /** Returns true to go on with the next option. */
    fun onOptionMatched(id: String): Boolean {
        adapter.getMutableConfig().insertOption(id, config.retrieveOption(id))
        return true
    }
}
