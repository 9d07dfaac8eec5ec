/*
 * Concatenates three strings; a null second one appends the text "null".
 */
package media

object TextBuilders {
    @JvmStatic
    fun of(first: String, second: String?, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)
}
