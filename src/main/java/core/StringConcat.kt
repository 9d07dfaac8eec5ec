/*
 * Joins three strings in order; a null first part reads as "null".
 */
package core

object StringConcat {
    @JvmStatic
    fun of(first: String?, second: String, third: String): String = first + second + third
}
