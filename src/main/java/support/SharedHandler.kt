package support

/**
 * Pooled byte streams, and the history of base APK paths reported when native libraries fail to
 * load.
 */
class SharedHandler {
    @JvmField
    val apkPaths = ArrayList<String>()

    fun appendDetails(builder: StringBuilder) {
        builder.append("Previous base apk paths: ").append(apkPaths)
    }
}
