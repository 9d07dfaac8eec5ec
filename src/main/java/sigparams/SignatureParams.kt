package sigparams

/** A hash-based signature's public key shape: [keyCount] keys of [keyLength] bytes. */
class SignatureParams(@JvmField val keyCount: Int, @JvmField val keyLength: Int)
