/*
 * Wraps a binder as a remote object and parcels it back as field 2 of a tagged parcel object.
 */
package polyline;

import writer.ParcelWriter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

import wrapper.RemoteObject;

public final class BinderHolder extends ParcelableBase {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new BinderParcelCreator(0);
    public final DelegateWrapper delegate;

    public BinderHolder(IBinder binder) {
        this.delegate = new DelegateWrapper(RemoteObject.fromBinder(binder));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObject must be passed to finishObject, which closes the
        // object after its fields.
        int objectPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBinder(parcel, 2, this.delegate.remote.asBinder());
        ParcelWriter.finishObject(parcel, objectPosition);
    }
}
