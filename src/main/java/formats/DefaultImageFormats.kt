package formats

/** The image formats the pipeline knows by their header bytes. */
object DefaultImageFormats {
    @JvmField
    val JPEG = P3.c_2("JPEG", "jpeg")
}
