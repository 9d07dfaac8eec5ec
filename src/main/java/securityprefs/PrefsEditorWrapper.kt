/*
 * Lets callers use plain preference names. Every editor call other than putString and remove goes
 * straight to the wrapped editor unchanged.
 */
package securityprefs

import android.content.SharedPreferences

/** Edits [prefs]: strings are written and removed under their encrypted names. */
class PrefsEditorWrapper(private val prefs: PrefsWrapper, private val editor: SharedPreferences.Editor) :
    SharedPreferences.Editor by editor {

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        val name = prefs.encryptKey(key)
        // A null value removes the entry. Any other value is encrypted with its encrypted name as
        // associated data.
        if (value == null) editor.remove(name) else editor.putString(name, prefs.encryptValue(name, value))
        return this
    }

    override fun remove(key: String?): SharedPreferences.Editor {
        editor.remove(prefs.encryptKey(key))
        return this
    }
}
