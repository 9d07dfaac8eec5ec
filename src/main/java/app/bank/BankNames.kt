package app.bank

/** Short names for well-known banks, by their nick (the IFSC bank code). */
object BankNames {
    @JvmField
    val BY_NICK: Map<String, String> = mapOf(
        "SBIN" to "SBI",
        "HDFC" to "HDFC",
        "ICIC" to "ICICI",
        "UTIB" to "Axis",
        "KKBK" to "Kotak"
    )
}
