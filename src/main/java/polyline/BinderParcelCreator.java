/*
 * Rebuilds parcelables by field id through a ParcelReader. Cap takes its type from id 2, its image
 * binder from id 3 (wrapped by RemoteObject) and its optional width from id 4, as
 * Cap.writeToParcel writes them.
 */
package polyline;

import writer.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import wrapper.RemoteObject;

/**
 * Reads back the parcelables that carry a binder: kind 0 a BinderHolder, any other kind a Cap.
 */
public final class BinderParcelCreator<T> implements Parcelable.Creator<T> {
    public final int kind;

    public BinderParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        if (kind == 0) {
            return (T) new BinderHolder(reader.readBinder(2));
        }
        return (T) new Cap(reader.readInt(2), RemoteObject.fromBinder(reader.readBinder(3)), reader.readFloatObject(4));
    }

    @Override
    public T[] newArray(int size) {
        // The array type follows kind, so Cap.CREATOR (kind 1) gets Cap arrays.
        return (T[]) (kind == 0 ? new BinderHolder[size] : new Cap[size]);
    }
}
