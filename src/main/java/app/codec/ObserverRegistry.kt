package app.codec

import app.dispatch2.ValueObserver
import java.util.concurrent.Executor

/** The observers of an encoder state, each with its executor, and the [currentState]. */
class ObserverRegistry(@JvmField var currentState: Any?) {
    @JvmField
    val observers = HashMap<ValueObserver, Executor>()
}
