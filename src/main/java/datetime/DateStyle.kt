package datetime

/** Date format styles; NONE has no format code. */
enum class DateStyle { FULL, LONG, MEDIUM, SHORT, NONE }
