package encoding

/**
 * A field's name and its properties, keyed by annotation class.
 */
class FieldSpec(@JvmField val name: String?, @JvmField val properties: Map<Any?, Any?>)
