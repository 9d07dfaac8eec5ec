package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * A [PreferenceStore] on the app's SharedPreferences file [name], values kept as given.
 */
open class SharedPreferenceStore(context: Context, name: String?) : PreferenceStore {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getString(key: String?): String? = preferences.getString(key, null)
}
