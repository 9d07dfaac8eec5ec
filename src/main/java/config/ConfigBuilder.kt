package config

/**
 * Builds a scheduler config for the clock of the given [kind].
 */
class ConfigBuilder(@JvmField val kind: Int)
