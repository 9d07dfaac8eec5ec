/*
 * Maps one nullable input to one nullable output, synchronously.
 */
package camera.function

fun interface Mapper {
    fun apply(input: Any?): Any?
}
