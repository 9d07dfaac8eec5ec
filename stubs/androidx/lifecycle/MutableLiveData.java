// Stand-in for androidx.lifecycle's MutableLiveData: a value set on the main thread or posted to it.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class MutableLiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Object lock = new Object();
    private Object pending = NOT_SET;
    private T value;

    public MutableLiveData(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** Several posts before the main thread runs deliver only the last value. */
    @SuppressWarnings("unchecked")
    public void postValue(T value) {
        boolean post;
        synchronized (lock) {
            post = pending == NOT_SET;
            pending = value;
        }
        if (!post) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Object next;
            synchronized (lock) {
                next = pending;
                pending = NOT_SET;
            }
            setValue((T) next);
        });
    }
}
