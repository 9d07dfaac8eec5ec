package metrics

/** Why stored events were dropped. */
enum class DropReason { INVALID_PAYLOD }
