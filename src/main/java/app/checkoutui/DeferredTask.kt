package app.checkoutui

import app.dispatch2.ValueObserver

/** Hands [value] to the observer [target] (kind 25, the only kind). */
class DeferredTask(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        (target as ValueObserver).onNewValue(value)
    }
}
