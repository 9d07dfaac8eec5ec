package camera

/** A camera controller: its capture [mode] and the [registry] of its bindings. */
class CameraController {
    @JvmField
    var mode = 0

    @JvmField
    val registry = Registry()

    /** The bindings, by binding, guarded by [lock]. */
    class Registry {
        @JvmField
        val lock = Any()

        @JvmField
        val bindingMap = HashMap<CameraBinding, Any?>()

        /** Unbinds every use case from every binding. */
        fun unbindAll() {
            synchronized(lock) {
                for (binding in bindingMap.keys) {
                    binding.useCases.clear()
                }
            }
        }

        /** Drops the bindings of [owner]. */
        fun removeOwner(owner: Any?) {
            synchronized(lock) {
                bindingMap.keys.removeAll { it.owner == owner }
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateMode(controller: CameraController, mode: Int) {
            controller.mode = mode
        }
    }
}
