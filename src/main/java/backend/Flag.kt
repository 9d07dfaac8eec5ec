package backend

/**
 * A condition a scheduled job waits for.
 */
enum class Flag { DEVICE_IDLE }
