// Stand-in for AndroidX's process lifecycle owner (shrunk as J_2): started (c) and resumed (v) counts, pause/stop-sent flags (w, x) and its registry (z).
package androidx.lifecycle

open class J_2 {
    @JvmField
    var c = 0

    @JvmField
    var v = 0

    @JvmField
    var w = false

    @JvmField
    var x = false

    @JvmField
    val z = Registry()

    /** The lifecycle registry: keeps the events handed to it, in order. */
    class Registry {
        @JvmField
        val handled = ArrayList<Lifecycle.Event>()

        fun e(event: Lifecycle.Event) {
            handled.add(event)
        }
    }
}
