// Stand-in for androidx.lifecycle's shrunk MutableLiveData: k(value) posts a value to the main thread; f/i add and remove a forever-observer, d() reads the value.
package androidx.lifecycle;

public class E<T> extends MutableLiveData<T> {
    public E() {
        super();
    }

    public void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public void i(Observer<? super T> observer) {
        removeObserver(observer);
    }

    public T d() {
        return getValue();
    }

    public void k(T value) {
        postValue(value);
    }
}
