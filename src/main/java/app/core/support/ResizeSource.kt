package app.core.support

import keysets.PrefixKey
import keysets.PrimitiveEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * A node picked by [kind]; kind 22 is a to-string builder's entry: [number] the value, [text] the
 * tag, [next] the following node. Built from a class it is a keyset's primitive set: [primitives] grouped
 * by prefix, [primary] the entry that encrypts.
 */
class ResizeSource(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var next: Any? = null

    @JvmField
    var number: Any? = null

    @JvmField
    var text: Any? = null

    @JvmField
    val primitives = ConcurrentHashMap<Any, Any>()

    @JvmField
    var primary: PrimitiveEntry? = null

    @JvmField
    var primitiveClass: Class<*>? = null

    constructor(primitiveClass: Class<*>) : this(0, false) {
        this.primitiveClass = primitiveClass
    }

    /** The entries whose ciphertexts start with [prefix]. */
    fun getPrimitive(prefix: ByteArray): List<*> = primitives[PrefixKey(prefix)] as List<*>? ?: emptyList<Any>()
}
