package app.modules

/** A native module bridge that can refresh its state. */
fun interface ModuleBridge {
    fun refresh()
}
