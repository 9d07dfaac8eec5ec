package maps

/**
 * Settings for the maps client.
 */
class MapConfig
