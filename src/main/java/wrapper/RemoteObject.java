package wrapper;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An object held on the remote side, known here by its binder.
 */
public final class RemoteObject implements IInterface {
    private final IBinder binder;

    private RemoteObject(IBinder binder) {
        this.binder = binder;
    }

    /** A null binder gives null. */
    public static RemoteObject fromBinder(IBinder binder) {
        return binder == null ? null : new RemoteObject(binder);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
