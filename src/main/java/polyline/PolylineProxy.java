/*
 * Forwards polyline changes to a remote delegate as binder transactions. equals and hashCode are
 * also answered by the remote side.
 */
package polyline;

import android.os.Parcel;
import android.os.RemoteException;

import common.Checks;

import delegates.ParcelCodec;
import delegates.PolylineDelegate;
import delegates.PolylineDelegateProxy;

import errors.ExceptionWrapper;

import java.util.ArrayList;

public final class PolylineProxy {
    public final PolylineDelegate remote;

    /**
     * A null delegate is rejected here, so every later cast and call has a delegate.
     */
    public PolylineProxy(PolylineDelegate delegate) {
        Checks.checkNotNull(delegate);
        this.remote = delegate;
    }

    /**
     * The flag is sent as 1 or 0. A RemoteException is rethrown as the unchecked ExceptionWrapper,
     * as in every method here.
     */
    public final void setVisible(boolean visible) {
        try {
            PolylineDelegateProxy proxy = (PolylineDelegateProxy) this.remote;
            Parcel data = proxy.obtainParcel();
            data.writeInt(visible ? 1 : 0);
            proxy.transact(data, 17);
        } catch (RemoteException e) {
            throw new ExceptionWrapper(e);
        }
    }

    public final void setPoints(ArrayList points) {
        try {
            PolylineDelegateProxy proxy = (PolylineDelegateProxy) this.remote;
            Parcel data = proxy.obtainParcel();
            data.writeTypedList(points);
            proxy.transact(data, 29);
        } catch (RemoteException e) {
            throw new ExceptionWrapper(e);
        }
    }

    public final void setWidth(float width) {
        try {
            PolylineDelegateProxy proxy = (PolylineDelegateProxy) this.remote;
            Parcel data = proxy.obtainParcel();
            data.writeFloat(width);
            proxy.transact(data, 9);
        } catch (RemoteException e) {
            throw new ExceptionWrapper(e);
        }
    }

    /**
     * A non-proxy argument returns false without a call. Otherwise the other proxy's delegate is
     * sent, and any nonzero reply means equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PolylineProxy)) {
            return false;
        }
        try {
            PolylineDelegate own = this.remote;
            PolylineDelegate other = ((PolylineProxy) obj).remote;
            PolylineDelegateProxy proxy = (PolylineDelegateProxy) own;
            Parcel data = proxy.obtainParcel();
            ParcelCodec.writeInterface(data, other);
            Parcel reply = proxy.transactWithReply(data, 15);
            boolean equal = reply.readInt() != 0;
            reply.recycle();
            return equal;
        } catch (RemoteException e) {
            throw new ExceptionWrapper(e);
        }
    }

    /**
     * The hash comes from the remote object, matching how equals is decided.
     */
    @Override
    public final int hashCode() {
        try {
            PolylineDelegateProxy proxy = (PolylineDelegateProxy) this.remote;
            Parcel data = proxy.obtainParcel();
            Parcel reply = proxy.transactWithReply(data, 16);
            int hash = reply.readInt();
            reply.recycle();
            return hash;
        } catch (RemoteException e) {
            throw new ExceptionWrapper(e);
        }
    }
}
