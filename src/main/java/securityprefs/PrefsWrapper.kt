package securityprefs

import android.content.SharedPreferences
import android.util.Base64

import crypto.Aead
import crypto.DeterministicAead

/**
 * Encrypted preferences over [prefs]: names are encrypted deterministically (with the file name as
 * associated data) so they can be looked up; values with [aead], bound to their encrypted name.
 */
class PrefsWrapper(
    private val fileName: String,
    @JvmField val prefs: SharedPreferences,
    private val aead: Aead,
    private val daead: DeterministicAead
) {
    /** The stored name of [key], Base64. */
    fun encryptKey(key: String?): String =
        Base64.encodeToString(daead.encryptDeterministically((key ?: "__NULL__").toByteArray(), fileName.toByteArray()), Base64.NO_WRAP)

    fun encryptValue(name: String, value: String): String =
        Base64.encodeToString(aead.encrypt(value.toByteArray(), name.toByteArray()), Base64.NO_WRAP)

    fun getString(key: String?, defValue: String): String {
        val name = encryptKey(key)
        val stored = prefs.getString(name, null) ?: return defValue
        return String(aead.decrypt(Base64.decode(stored, Base64.NO_WRAP), name.toByteArray()))
    }

    fun edit(): SharedPreferences.Editor = PrefsEditorWrapper(this, prefs.edit())
}
