/*
 * Builds AES-GCM primitives from raw key bytes. create wraps the key in AesGcm. Its encrypt picks
 * a 12-byte nonce, runs the cipher that cipher sets up, and puts the nonce in front of the result;
 * decrypt splits the nonce off again. Deterministic mode takes the nonce from the input instead of
 * from randomness.
 */
package registry

import crypto.Aead
import crypto.DeterministicAead

import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Makes a [primitiveClass] primitive on raw key bytes: kind 9 deterministic AEADs (64-byte keys,
 * the nonce an HMAC of the input under the first half), others AEADs (random nonce); both AES-GCM
 * with the nonce leading the cipher text.
 */
class PrimitiveFactory(@JvmField val kind: Int, @JvmField val primitiveClass: Class<*>) {
    fun create(key: ByteArray): Any = AesGcm(key, kind == 9)

    private class AesGcm(private val key: ByteArray, private val deterministic: Boolean) : Aead, DeterministicAead {
        // In deterministic mode, bytes 32 to 63 are the AES key and bytes 0 to 31 key the HMAC.
        // Otherwise the AES key is bytes 0 to 31.
        private val aesKey = SecretKeySpec(key, if (deterministic) 32 else 0, 32, "AES")

        override fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray {
            val nonce = ByteArray(12)
            if (deterministic) {
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(key, 0, 32, "HmacSHA256"))
                // The length of the associated data goes first, as four big-endian bytes, so the
                // MAC input has one clear boundary between associated data and plaintext.
                mac.update(ByteBuffer.allocate(4).putInt(associatedData.size).array())
                mac.update(associatedData)
                // The first 12 of the 32 MAC bytes become the nonce, so the same inputs always
                // give the same cipher text.
                mac.doFinal(plaintext).copyInto(nonce, 0, 0, 12)
            } else {
                SecureRandom().nextBytes(nonce)
            }
            // The output is the 12 nonce bytes, then the cipher text, then a 16-byte tag; for
            // example, 5 plaintext bytes give 33 bytes.
            return nonce + cipher(Cipher.ENCRYPT_MODE, nonce, associatedData).doFinal(plaintext)
        }

        // Reads the nonce from the first 12 bytes and decrypts the rest. doFinal's tag check
        // throws if the data was changed or the associated data differs.
        override fun decrypt(ciphertext: ByteArray, associatedData: ByteArray): ByteArray =
            cipher(Cipher.DECRYPT_MODE, ciphertext.copyOf(12), associatedData).doFinal(ciphertext, 12, ciphertext.size - 12)

        override fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray) = encrypt(plaintext, associatedData)

        override fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray) = decrypt(ciphertext, associatedData)

        private fun cipher(mode: Int, nonce: ByteArray, associatedData: ByteArray): Cipher {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(mode, aesKey, GCMParameterSpec(128, nonce))
            cipher.updateAAD(associatedData)
            return cipher
        }
    }
}
