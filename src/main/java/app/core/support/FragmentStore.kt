package app.core.support

import androidx.fragment.app.Fragment

/** The fragment manager's active fragments, by their unique "who" id. */
class FragmentStore {
    @JvmField
    val active = HashMap<String, Fragment>()

    fun findFragmentByWho(who: String): Fragment? = active[who]
}
