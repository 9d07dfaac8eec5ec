package app.coroutines

import java.util.concurrent.CancellationException

/** A cancellable job; [cancelled] once [cancel] ran. */
class JobImpl {
    @Volatile
    @JvmField
    var cancelled = false

    fun cancel(cause: CancellationException?) {
        cancelled = true
    }
}
