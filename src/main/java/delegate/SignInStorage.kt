package delegate

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import java.util.concurrent.locks.ReentrantLock

/**
 * The saved Google sign-in state, one per process: the default account's id and, under keys
 * made by [storageKey] from that id, the account and its sign-in options as JSON.
 */
class SignInStorage private constructor(context: Context) {
    /** Guards every read and write of [preferences]. */
    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE)

    /** The saved default account's JSON, or null when no account is saved. */
    fun getSavedAccount(): String? {
        val accountId = getStoredValue("defaultGoogleSignInAccount")
        return if (TextUtils.isEmpty(accountId)) null else getStoredValue(storageKey("googleSignInAccount", accountId))
    }

    fun getStoredValue(key: String): String? {
        lock.lock()
        try {
            return preferences.getString(key, null)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        @JvmField
        var instance: SignInStorage? = null

        /** Keeps only the application context. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SignInStorage =
            instance ?: SignInStorage(context.applicationContext).also { instance = it }

        @JvmStatic
        fun storageKey(prefix: String, id: String?): String = "$prefix:$id"
    }
}
