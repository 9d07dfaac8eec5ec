package orientation

/**
 * A screen orientation.
 */
enum class Orientation { PORTRAIT, LANDSCAPE_LEFT, LANDSCAPE_RIGHT, PORTRAIT_UPSIDE_DOWN }
