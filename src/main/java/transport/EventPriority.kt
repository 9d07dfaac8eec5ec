package transport

/** How urgently a stored event is sent. */
enum class EventPriority { DEFAULT, VERY_LOW, HIGHEST }
