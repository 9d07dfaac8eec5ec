// Stand-in for AndroidX Fragment's animation effect (shrunk as d_2): l() completes it.
package androidx.fragment.app

class d_2 {
    @JvmField
    var completed = false

    fun l() {
        completed = true
    }
}
