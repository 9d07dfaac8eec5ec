package keysets

import app.core.support.ResizeSource
import com.google.crypto.tink.proto.KeysetInfo
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import java.util.Collections

/** A keyset's summary: ids, types, status and prefixes, with no key material. */
object KeysetInfoUtil {
    @JvmField
    val marker = Any()

    @JvmStatic
    fun getKeysetInfo(keyset: Keyset): KeysetInfo {
        val info = KeysetInfo.newBuilder().setPrimaryKeyId(keyset.primaryKeyId)
        for (key in keyset.keyList) {
            info.addKeyInfo(KeysetInfo.KeyInfo.newBuilder().setTypeUrl(key.keyData.typeUrl).setStatus(key.status)
                .setOutputPrefixType(key.outputPrefixType).setKeyId(key.keyId))
        }
        return info.build()
    }
}

object OutputPrefixes {
    /** The empty prefix of RAW keys. */
    @JvmField
    val RAW = ByteArray(0)
}

/** A ciphertext prefix as a map key, compared by content. */
class PrefixKey(private val prefix: ByteArray) {
    override fun equals(other: Any?) = other is PrefixKey && prefix.contentEquals(other.prefix)

    override fun hashCode() = prefix.contentHashCode()
}

/** One key's primitive in a primitive set, with the prefix it writes. */
class PrimitiveEntry(@JvmField val primitive: Any, private val identifier: ByteArray, @JvmField val status: KeyStatusType,
    @JvmField val prefixType: OutputPrefixType) {
    fun getIdentifier(): ByteArray = identifier.clone()
}

/** Combines a primitive set into the one primitive callers use. */
interface PrimitiveWrapperEntry {
    fun getInputPrimitiveClass(): Class<*>?

    fun wrap(primitives: ResizeSource): Any
}

/** Wraps a set of unprefixed keys into its primary's primitive. */
open class PrimaryWrapper(private val primitiveClass: Class<*>) : PrimitiveWrapperEntry {
    override fun getInputPrimitiveClass() = primitiveClass

    override fun wrap(primitives: ResizeSource): Any = primitives.primary!!.primitive
}

/** The registered wrappers by primitive class; keys become primitives through the key manager of their type URL in [crypto.Registry]. */
object PrimitiveRegistry {
    @JvmField
    val wrappers: MutableMap<Class<*>?, PrimitiveWrapperEntry> = Collections.synchronizedMap(HashMap())

    @JvmStatic
    fun getPrimitive(typeUrl: String, key: ByteString, primitiveClass: Class<*>): Any =
        crypto.Registry.getPrimitive(typeUrl, primitiveClass, key.toByteArray())
}
