package app.features

/** A feature a Play services API offers, by [name] and version. */
class ApiFeature(@JvmField val name: String, private val version: Long) {
    fun getVersion(): Long = version
}
