package recorder

/** Names of the encoder's states, by state number (1 to 9). */
object CodecStateNames {
    private val NAMES = arrayOf("CONFIGURED", "STARTED", "PAUSED", "STOPPING", "PENDING_START",
        "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED")

    @JvmStatic
    fun nameOf(state: Int): String = NAMES.getOrNull(state - 1) ?: "null"
}
