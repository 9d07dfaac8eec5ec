package app.exif

/** Collects EXIF tags by name. */
class ExifBuilder {
    @JvmField
    val attributes = LinkedHashMap<String, String>()

    fun setAttribute(name: String, value: String, into: MutableMap<String, String>) {
        into[name] = value
    }

    /** Rotation in degrees, as the EXIF orientation code. */
    fun setOrientation(degrees: Int) {
        attributes["Orientation"] = when (degrees) { 90 -> "6"; 180 -> "3"; 270 -> "8"; else -> "1" }
    }

    fun setExposureTime(nanos: Long) {
        attributes["ExposureTime"] = (nanos / 1_000_000_000.0).toString()
    }

    fun setIso(iso: Int) {
        attributes["PhotographicSensitivity"] = iso.toString()
    }

    fun setFocalLength(millimetres: Float) {
        attributes["FocalLength"] = "${(millimetres * 1000).toInt()}/1000"
    }

    /** 1 auto, 2 manual. */
    fun setWhiteBalance(mode: Int) {
        attributes["WhiteBalance"] = (mode - 1).toString()
    }

    /** 1 unknown (no tag), 2 none, 3 ready, 4 fired. */
    fun setFlashState(state: Int) {
        if (state != 1) {
            attributes["Flash"] = if (state == 4) "1" else "0"
        }
    }
}
