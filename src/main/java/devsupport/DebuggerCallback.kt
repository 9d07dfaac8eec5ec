package devsupport

/** Resumes a paused JS debugger. */
interface DebuggerCallback {
    fun resumeDebugger()
}
