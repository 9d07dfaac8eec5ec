package camera

/** The use cases bound for one lifecycle [owner]. */
class CameraBinding(@JvmField val owner: Any?) {
    @JvmField
    val useCases = ArrayList<Any>()
}
