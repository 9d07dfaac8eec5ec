package registry

import keyset.KeysetManager

/** A key manager: the key class it handles, the factories of its primitives and, by [kind], its key's [typeUrl] (8 AES-SIV, 1 AES-GCM). */
class KeyManagerSpec(@JvmField val keyClass: Class<*>, @JvmField val factories: Array<PrimitiveFactory>, @JvmField val kind: Int) {
    @JvmField
    val typeUrl = if (kind == 8) KeysetManager.SIV_KEY else KeysetManager.GCM_KEY
}
