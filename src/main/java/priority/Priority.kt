package priority

/**
 * A delivery priority.
 */
enum class Priority { DEFAULT, HIGHEST, VERY_LOW }
