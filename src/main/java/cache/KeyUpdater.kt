package cache

import java.security.MessageDigest

/**
 * Feeds a cache key and its value into a digest.
 */
interface KeyUpdater {
    fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest)
}
