package supply

/**
 * Supplies the value its implementer resolves, such as a flag's current value.
 */
interface ValueSupplier {
    fun resolve(): Any?
}
