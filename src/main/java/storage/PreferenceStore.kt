package storage

import android.content.Context

import menu.MenuModel

/**
 * A store of string preferences. Its callers use it in four roles:
 * - a store built from a context and a file name: `PreferenceStore(context, name)` ([Companion.invoke],
 *   the plain [SharedPreferenceStore]; delegate.Delegate), or the [EncryptedPreferenceStore] (app.shared.DispatchHolder);
 * - an interface that other holders implement ([getString], [putString], [removeAll],
 *   [clearTransactionId]; app.shared.DispatchHolder);
 * - the SDK's shared store, `PreferenceStore.instance.store` ([instance]; upi.dialog.UpiAppsDialog);
 * - a toolbar's menu-mode listener, Toolbar.T0 ([onMenuModeChange]; delegate.Delegate).
 */
interface PreferenceStore {
    /** The value under [key], or null when none is stored. */
    fun getString(key: String?): String?

    fun putString(key: String?, value: String?)

    /** Removes every key in [arr] in one commit. */
    fun removeAll(keys: Array<String>)

    /** Removes the stored transaction id, "TXN_ID". */
    fun clearTransactionId()

    /** Told when a toolbar's menu changes mode; a store has nothing to do with it. */
    fun onMenuModeChange(menu: MenuModel) {
    }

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
