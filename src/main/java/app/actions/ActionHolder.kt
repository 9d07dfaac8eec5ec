package app.actions

/** An action run later. */
fun interface ActionHolder {
    fun perform()
}
