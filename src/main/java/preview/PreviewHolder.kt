package preview

/** A preview drawn by its [renderer]; [framesDrawn] counts the frames drawn. */
class PreviewHolder(@JvmField val renderer: Any?) {
    @JvmField
    var framesDrawn = 0

    fun drawFrame() {
        framesDrawn++
    }
}
