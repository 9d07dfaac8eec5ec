package pdf

/**
 * A PDF name object, such as /Filter.
 */
data class PdfName(@JvmField val name: String) {
    companion object {
        @JvmField
        val FILTER = PdfName("Filter")
    }
}
