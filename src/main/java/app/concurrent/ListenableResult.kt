package app.concurrent

/** A future of a value that listeners can wait on. */
typealias ListenableResult = concurrent.PendingFuture
