package loading

/**
 * Options of one load.
 */
class LoadOptions
