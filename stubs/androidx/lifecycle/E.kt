// Stand-in for AndroidX LiveData (shrunk as E): a value and the observers told of each change.
package androidx.lifecycle

open class E<T> {
    private val observers = LinkedHashSet<Observer<in T>>()
    private var value: T? = null
    private var set = false

    /** observeForever: the observer hears the current value, if any, and each later one. */
    fun f(observer: Observer<in T>) {
        if (observers.add(observer) && set) {
            @Suppress("UNCHECKED_CAST")
            observer.onChanged(value as T)
        }
    }

    /** removeObserver. */
    fun i(observer: Observer<in T>) {
        observers.remove(observer)
    }

    /** getValue: null until a value is set. */
    fun d(): T? = value

    /** setValue: keeps the value and tells every observer. */
    fun k(value: T) {
        this.value = value
        set = true
        for (observer in observers.toList()) {
            observer.onChanged(value)
        }
    }
}
