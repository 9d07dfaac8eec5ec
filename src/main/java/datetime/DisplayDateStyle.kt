package datetime

/** Date styles for display; NONE has no format code. */
enum class DisplayDateStyle { FULL, LONG, MEDIUM, SHORT, NONE }
