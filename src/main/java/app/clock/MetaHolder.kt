package app.clock

/** The wall clock ([kind] picks the role). */
class MetaHolder(@JvmField val kind: Int) {
    fun getTime(): Long = System.currentTimeMillis()
}
