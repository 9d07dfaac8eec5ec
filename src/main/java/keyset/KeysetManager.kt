package keyset

import android.content.Context
import android.util.Base64

import crypto.Registry

import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * A keyset of one [keySize]-byte key kept in the preferences file [fileName] under [prefName],
 * encrypted (AES-GCM) with the Android Keystore master key that [masterKeyUri]
 * ("android-keystore://alias") names. The key is made and stored on first use and read back later.
 */
class KeysetManager(context: Context, prefName: String, fileName: String, keySize: Int, masterKeyUri: String) {
    private val key: ByteArray

    init {
        val prefs = context.getSharedPreferences(fileName, 0)
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val masterKey = keyStore.getKey(masterKeyUri.removePrefix("android-keystore://"), null)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val stored = prefs.getString(prefName, null)
        if (stored != null) {
            val bytes = Base64.decode(stored, Base64.NO_WRAP)
            cipher.init(Cipher.DECRYPT_MODE, masterKey, GCMParameterSpec(128, bytes, 0, 12))
            key = cipher.doFinal(bytes, 12, bytes.size - 12)
        } else {
            key = ByteArray(keySize).also { SecureRandom().nextBytes(it) }
            cipher.init(Cipher.ENCRYPT_MODE, masterKey)
            prefs.edit().putString(prefName, Base64.encodeToString(cipher.iv + cipher.doFinal(key), Base64.NO_WRAP)).commit()
        }
    }

    /** The handle the keyset's primitives come from: this manager. */
    fun getKeysetHandle(): KeysetManager = this

    /** The keyset's [clazz] primitive, made by the key manager registered for it. */
    fun getPrimitive(clazz: Class<*>): Any = Registry.getPrimitive(clazz, key)
}
