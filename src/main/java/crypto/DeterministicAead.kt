package crypto

/** Authenticated encryption that gives the same cipher text for the same input. */
interface DeterministicAead {
    fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray): ByteArray

    fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray): ByteArray
}
