// Stand-in for androidx.lifecycle's MutableLiveData: a value set on the main thread or posted to it, told to its forever-observers.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MutableLiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Object lock = new Object();
    private Object pending = NOT_SET;
    private final LinkedHashSet<Observer<? super T>> observers = new LinkedHashSet<>();
    private T value;
    private boolean set;

    public MutableLiveData(T value) {
        this.value = value;
        this.set = true;
    }

    /** A LiveData with no value yet: observers hear nothing until one is set. */
    protected MutableLiveData() {
    }

    /** The observer hears the current value, if any, and each later one. */
    public void observeForever(Observer<? super T> observer) {
        if (observers.add(observer) && set) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.set = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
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
