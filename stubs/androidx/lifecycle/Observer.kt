// Stand-in for AndroidX Lifecycle's Observer: told each new LiveData value.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
