/*
 * HEX_CHARS[n] is the lowercase hex digit for n, from 0 to 15.
 */
package pool

/** Pool helpers. */
object Util {
    @JvmField
    val HEX_CHARS = "0123456789abcdef".toCharArray()
}
