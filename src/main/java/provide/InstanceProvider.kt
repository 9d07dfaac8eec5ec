package provide

/**
 * Gives an instance on each call.
 */
interface InstanceProvider {
    fun get(): Any
}
