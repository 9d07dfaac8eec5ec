package style

/**
 * A view's overflow style.
 */
enum class Overflow { VISIBLE, HIDDEN, SCROLL }
