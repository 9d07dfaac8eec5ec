package extensions

/** A camera-extensions interface version, compared by major then minor. */
class Version(@JvmField val major: Int, @JvmField val minor: Int) : Comparable<Version> {

    override fun compareTo(other: Version): Int = compareValuesBy(this, other, { it.major }, { it.minor })

    companion object {
        @JvmField
        val BASIC = Version(1, 1)

        /** The first version with the advanced extender. */
        @JvmField
        val ADVANCED = Version(1, 2)
    }
}
