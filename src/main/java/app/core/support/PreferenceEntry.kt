package app.core.support

/**
 * One row of the Preference table: a key and its long value.
 */
class PreferenceEntry(@JvmField val key: String, @JvmField val longValue: Long?)
