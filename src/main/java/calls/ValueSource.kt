/*
 * Supplies a value, possibly null, whenever get is called.
 */
package calls

fun interface ValueSource {
    fun get(): Any?
}
