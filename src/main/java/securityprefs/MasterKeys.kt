package securityprefs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

/** The master key of encrypted preferences: AES-256-GCM in the Android Keystore. */
object MasterKeys {
    @JvmField
    val AES256_GCM_SPEC: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
        "_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()
}
