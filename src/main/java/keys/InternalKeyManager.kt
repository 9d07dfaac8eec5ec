package keys

import com.google.crypto.tink.shaded.protobuf.ByteString

/** A key type's manager: its type URL, key material type, key factory and the primitive classes it makes. */
abstract class InternalKeyManager(@JvmField val primitiveFactories: Map<Class<*>, Any>) {
    abstract fun typeUrl(): String

    abstract fun keyMaterialType(): Any

    abstract fun keyFactory(): KeyFactory

    /** Makes keys from serialised key formats. */
    interface KeyFactory {
        fun parseKeyFormat(serialized: ByteString): Any

        fun validateKeyFormat(format: Any)

        fun createKey(format: Any): Any
    }
}
