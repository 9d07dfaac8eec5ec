/*
 * True for null and zero-length strings; a string of spaces counts as non-empty.
 */
package util

/** String helpers. */
object StringUtils {
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value == null || value.isEmpty()
}
