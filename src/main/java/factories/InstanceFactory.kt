/*
 * Makes an object through its single create method, whose Kotlin type excludes null.
 */
package factories

fun interface InstanceFactory {
    fun create(): Any
}
