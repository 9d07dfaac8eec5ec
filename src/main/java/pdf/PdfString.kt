package pdf

/**
 * A PDF string object.
 */
class PdfString(private val value: String) {
    fun getString(): String = value
}
