package storage

import android.content.Context
import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A [SharedPreferenceStore] whose values are stored AES-GCM encrypted, Base64 of the 12-byte IV
 * and the cipher text. The AES key is made on first use and kept in the private file
 * "<name>_key" (the Android Keystore is not used).
 */
class EncryptedPreferenceStore(context: Context, name: String?) : SharedPreferenceStore(context, name) {
    private val key: SecretKey

    init {
        val keyFile = context.getSharedPreferences(name + "_key", Context.MODE_PRIVATE)
        val saved = keyFile.getString("key", null)
        if (saved != null) {
            key = SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES")
        } else {
            key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            keyFile.edit().putString("key", Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        }
    }

    override fun encode(value: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    override fun decode(stored: String): String {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }
}
