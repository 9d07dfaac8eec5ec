package registry

import crypto.Aead
import crypto.Registry

/** Registers the AEAD key manager (AES-GCM) and the AEAD keyset wrapper. */
object Registration {
    @JvmStatic
    fun register() {
        Registry.registerKeyManager(KeyManagerSpec(Aead::class.java, arrayOf(PrimitiveFactory(1, Aead::class.java)), 1), true)
        keysets.PrimitiveRegistry.wrappers[Aead::class.java] = keysets.PrimaryWrapper(Aead::class.java)
    }
}
