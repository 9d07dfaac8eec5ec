package supply

/**
 * Supplies one value, read anew on every [resolve].
 */
interface ValueSupplier {
    fun resolve(): Any?
}
