package work

import app.work.ResultFailure
import payloads.Payload

/** Does the work a payload asks for and returns the work's result. */
fun interface WorkContext {
    fun doWork(payload: Payload): Any?
}

object WorkResults {
    @JvmStatic
    fun failure(): Any = ResultFailure()
}
