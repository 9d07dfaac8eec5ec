package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A continuation resumed at most once; [result] is what it was resumed with. */
class ContinuationHolder<T> : Continuation<T> {
    override val context: CoroutineContext = EmptyCoroutineContext

    @JvmField
    var result: Result<T>? = null

    val isActive: Boolean
        get() = result == null

    override fun resumeWith(result: Result<T>) {
        check(isActive) { "Already resumed" }
        this.result = result
    }
}
