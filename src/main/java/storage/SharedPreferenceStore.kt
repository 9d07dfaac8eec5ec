/*
 * Reads and writes strings in one private preferences file. Each value passes through encode
 * before it is stored and through decode after it is read; both return their input here, and
 * subclasses can override them.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * A [PreferenceStore] on the app's SharedPreferences file [name], values kept as given.
 */
open class SharedPreferenceStore(context: Context, name: String?) : PreferenceStore {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getString(key: String?): String? = preferences.getString(key, null)?.let { decode(it) }

    override fun putString(key: String?, value: String?) {
        // apply writes to disk in the background. A null value removes the key.
        preferences.edit().putString(key, value?.let { encode(it) }).apply()
    }

    override fun removeAll(keys: Array<String>) {
        val editor = preferences.edit()
        for (key in keys) {
            editor.remove(key)
        }
        // commit writes synchronously, so all the removals are saved in one write.
        editor.commit()
    }

    override fun clearTransactionId() = removeAll(arrayOf("TXN_ID"))

    /** The form a value is stored in. */
    protected open fun encode(value: String): String = value

    protected open fun decode(stored: String): String = stored
}
