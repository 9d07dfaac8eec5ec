package registry

/** A key manager: the key class it handles and the factories of its primitives. */
class KeyManagerSpec(@JvmField val keyClass: Class<*>, @JvmField val factories: Array<PrimitiveFactory>, @JvmField val kind: Int)
