package pdf

/**
 * A PDF dictionary: values by name.
 */
class PdfDictionary(private val values: Map<PdfName, Any?>) {
    fun getValue(key: PdfName): Any? = values[key]
}
