package crypto

import java.security.Provider

/**
 * Makes `javax.crypto.Mac` instances, from [provider] when given.
 */
interface PoolFactory {
    fun createMac(algorithm: String, provider: Provider?): Any
}
