package http

/**
 * An HTTP response: its status [code] and its [body], null when there is none.
 */
class HttpResponse(@JvmField val code: Int, @JvmField val body: Body?) {
    class Body(private val bytes: ByteArray) {
        fun string(): String? = String(bytes, Charsets.UTF_8)
    }
}
