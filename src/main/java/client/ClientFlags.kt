package client

/** Build flags of the logging client. */
object ClientFlags {
    /** Whether this is the full ("thick") client; the app ships the thin one. */
    @JvmField
    var thick = false

    @JvmStatic
    fun isThick(): Boolean = thick
}
