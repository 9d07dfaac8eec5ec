package daead

/** The deterministic-AEAD config; reading [STATE] loads it. */
object DaeadConfig {
    @JvmField
    val STATE = "TINK_DETERMINISTIC_AEAD"
}
