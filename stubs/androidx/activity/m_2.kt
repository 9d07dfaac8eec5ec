// Stand-in for AndroidX Activity's component activity (shrunk as m_2): a task (v) waiting to run once.
package androidx.activity

open class m_2 {
    @JvmField
    var v: Runnable? = null
}
