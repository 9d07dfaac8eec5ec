package storage

import android.content.Context

/**
 * A store of string preferences. Its callers use it in these roles:
 * - a store built from a context and a file name: `PreferenceStore(context, name)` ([Companion.invoke],
 *   the plain [SharedPreferenceStore]);
 * - the SDK's shared store, `PreferenceStore.instance.store` ([instance]; upi.dialog.UpiAppsDialog).
 */
interface PreferenceStore {
    /** The value under [key], or null when none is stored. */
    fun getString(key: String?): String?

    /** Holds the SDK's shared [store], null until the SDK sets it. */
    class Holder {
        @JvmField
        var store: PreferenceStore? = null
    }

    companion object {
        @JvmField
        val instance = Holder()

        /** The plain store on the preferences file [name]. */
        operator fun invoke(context: Context, name: String?): PreferenceStore = SharedPreferenceStore(context, name)
    }
}
