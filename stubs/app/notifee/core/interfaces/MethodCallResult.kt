// Stand-in for Notifee's method-call result: told an error or a value once a call ends.
package app.notifee.core.interfaces

interface MethodCallResult<T> {
    fun onComplete(error: Exception?, result: T)
}
