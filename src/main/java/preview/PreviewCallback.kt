package preview

/** Kind 1: draws a frame of [holder]. */
class PreviewCallback(private val kind: Int, private val holder: PreviewHolder) : Runnable {
    override fun run() {
        if (kind == 1) {
            holder.drawFrame()
        }
    }
}
