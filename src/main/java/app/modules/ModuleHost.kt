package app.modules

/** Hosts native modules and can reload them. */
fun interface ModuleHost {
    fun reload()
}
