package crypto

import daead.DaeadWrapper
import registry.KeyManagerSpec

import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap

/** The registered key managers, by their key's type URL, and primitive wrappers. */
object Registry {
    private val keyManagers = ConcurrentHashMap<String, KeyManagerSpec>()
    private val wrappers = ConcurrentHashMap.newKeySet<DaeadWrapper>()

    @JvmStatic
    fun registerKeyManager(spec: KeyManagerSpec, newKeyAllowed: Boolean) {
        keyManagers[spec.typeUrl] = spec
    }

    @JvmStatic
    fun registerWrapper(wrapper: DaeadWrapper) {
        wrappers.add(wrapper)
        keysets.PrimitiveRegistry.wrappers[wrapper.getInputPrimitiveClass()] = wrapper
    }

    /** The primitive of [clazz] on [key] of type [typeUrl]; GeneralSecurityException when that type's key manager does not make it. */
    @JvmStatic
    fun getPrimitive(typeUrl: String, clazz: Class<*>, key: ByteArray): Any {
        val spec = keyManagers[typeUrl] ?: throw GeneralSecurityException("No key manager found for key type $typeUrl")
        val factory = spec.factories.firstOrNull { it.primitiveClass == clazz }
            ?: throw GeneralSecurityException("Primitive type ${clazz.name} not supported by key manager for $typeUrl")
        return factory.create(key)
    }
}
