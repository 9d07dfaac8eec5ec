/*
 * Joins four strings in argument order, with no separator between them.
 */
package util

/** String helpers. */
object Strings {
    @JvmStatic
    fun concat(a: String, b: String, c: String, d: String): String = a + b + c + d
}
