package pdf

import cos.CosDictionary

/** A PDF document being built; [document] holds its low-level objects. */
class PdfDocument {
    @JvmField
    val document = CosDocument()

    /** The document's object level: its [trailer] dictionary. */
    class CosDocument {
        @JvmField
        val trailer = CosDictionary()
    }
}
