package registry

import crypto.Aead
import crypto.Registry

/** Registers the AEAD key manager (AES-GCM). */
object Registration {
    @JvmStatic
    fun register() {
        Registry.registerKeyManager(KeyManagerSpec(Aead::class.java, arrayOf(PrimitiveFactory(1, Aead::class.java)), 1), true)
    }
}
