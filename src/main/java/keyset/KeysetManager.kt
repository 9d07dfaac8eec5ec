package keyset

import android.content.Context
import android.util.Base64

import app.bridge2.TypedWrapper
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType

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

    /** The keyset's handle: the key as the keyset's one enabled, unprefixed primary key. */
    fun getKeysetHandle(): TypedWrapper = TypedWrapper(7, Keyset.newBuilder().setPrimaryKeyId(1).addKey(Keyset.Key.newBuilder().setKeyId(1)
        .setStatus(KeyStatusType.ENABLED).setOutputPrefixType(OutputPrefixType.RAW).setKeyData(com.google.crypto.tink.proto.KeyData.newBuilder()
            .setTypeUrl(if (key.size == 64) SIV_KEY else GCM_KEY).setValue(ByteString.copyFrom(key)).setKeyMaterialType(KeyMaterialType.SYMMETRIC))).build())

    companion object {
        const val GCM_KEY = "type.googleapis.com/google.crypto.tink.AesGcmKey"
        const val SIV_KEY = "type.googleapis.com/google.crypto.tink.AesSivKey"
    }
}
