package app.results

import app.events.RequestStarted

/** Completes once with the started request, or fails with an error. */
class CameraEventRouter {
    @JvmField
    var started: RequestStarted? = null

    @JvmField
    var error: Throwable? = null

    @JvmField
    var failed = false

    fun complete(request: RequestStarted) {
        if (started == null && !failed) {
            started = request
        }
    }

    fun fail(error: Throwable?) {
        if (started == null && !failed) {
            failed = true
            this.error = error
        }
    }
}
