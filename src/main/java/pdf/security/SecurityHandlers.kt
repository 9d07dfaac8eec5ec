package pdf.security

/**
 * The registered security handler classes, by encryption filter name.
 */
class SecurityHandlers {
    @JvmField
    val handlers: MutableMap<String?, Class<*>> = HashMap()

    companion object {
        @JvmField
        val INSTANCE = SecurityHandlers()
    }
}
