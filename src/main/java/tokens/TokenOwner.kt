package tokens

/** Owns tokens kept in [holder]. */
class TokenOwner(@JvmField val holder: Any?)
