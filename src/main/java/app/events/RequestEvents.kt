package app.events

import app.core.base.RequestChange

/** Hears request changes; [INITIAL] is the state before any request. */
interface RequestObserver {
    companion object {
        @JvmField
        val INITIAL: RequestChange = object : RequestChange {}
    }
}

/** A request has started. */
class RequestStarted : RequestChange

/** A request has finished, with [error] when it failed. */
class RequestFinished(@JvmField val error: Throwable?) : RequestChange
