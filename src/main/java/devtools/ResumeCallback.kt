package devtools

/**
 * Resumes a paused debugger.
 */
interface ResumeCallback {
    fun resume()
}
