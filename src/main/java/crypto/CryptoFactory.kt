package crypto

import java.security.Provider

/**
 * Makes `javax.crypto.Cipher` instances, from [provider] when given.
 */
interface CryptoFactory {
    fun createCipher(transformation: String, provider: Provider?): Any
}
