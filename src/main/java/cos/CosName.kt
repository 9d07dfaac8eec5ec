package cos

/** A PDF name object. */
class CosName(@JvmField val name: String) {

    override fun toString(): String = "/$name"

    companion object {
        @JvmField
        val TYPE = CosName("Type")

        /** The type of the document catalog. */
        @JvmField
        val TYPE_VALUE = CosName("Catalog")

        /** The trailer entry that holds the document catalog. */
        @JvmField
        val ENTRY_KEY = CosName("Root")
    }
}
