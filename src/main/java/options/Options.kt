package options

/**
 * Options handed to a settings source.
 */
class Options
