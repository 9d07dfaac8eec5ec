package app.priority

/** How soon a transport request is sent. */
enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
