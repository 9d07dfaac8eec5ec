package http

/**
 * An HTTP protocol by its ALPN [value].
 */
enum class Protocol(@JvmField val value: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    H2("h2")
}
