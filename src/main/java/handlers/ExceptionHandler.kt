package handlers

/**
 * The host's exception handler; kind 17 rethrows what the React host reports.
 */
class ExceptionHandler(@JvmField val kind: Int) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        throw e
    }
}
