/*
 * A single method that yields a value of any type, possibly null.
 */
package util

interface ValueSupplier {
    fun get(): Any?
}
