package crypto

import daead.DaeadWrapper
import registry.KeyManagerSpec

import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap

/** The registered key managers, by the primitive class they make, and primitive wrappers. */
object Registry {
    private val keyManagers = ConcurrentHashMap<Class<*>, KeyManagerSpec>()
    private val wrappers = ConcurrentHashMap.newKeySet<DaeadWrapper>()

    @JvmStatic
    fun registerKeyManager(spec: KeyManagerSpec, newKeyAllowed: Boolean) {
        for (factory in spec.factories) {
            keyManagers[factory.primitiveClass] = spec
        }
    }

    @JvmStatic
    fun registerWrapper(wrapper: DaeadWrapper) {
        wrappers.add(wrapper)
        keysets.PrimitiveRegistry.wrappers[wrapper.getInputPrimitiveClass()] = wrapper
    }

    /** The primitive of [clazz] on [key]; GeneralSecurityException when no key manager makes it. */
    @JvmStatic
    fun getPrimitive(clazz: Class<*>, key: ByteArray): Any {
        val spec = keyManagers[clazz] ?: throw GeneralSecurityException("No key manager found for " + clazz.name)
        return spec.factories.first { it.primitiveClass == clazz }.create(key)
    }
}
