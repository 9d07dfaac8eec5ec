package versions

/** A library name and the [version] reported for it. */
class VersionEntry(@JvmField val name: String, @JvmField val version: String)
