// Stand-in for androidx.lifecycle's shrunk MutableLiveData: k(value) posts a value to the main thread.
package androidx.lifecycle;

public class E<T> extends MutableLiveData<T> {
    public E() {
        super(null);
    }

    public void k(T value) {
        postValue(value);
    }
}
