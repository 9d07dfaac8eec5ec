// Stand-in for the map renderer's polyline delegate: a binder that keeps what each call sets and answers equality and hash from it.
package com.google.android.gms.maps.model.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class PolylineRenderer extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";
    private final Parcelable.Creator<?> pointCreator;
    public boolean visible;
    public float width;
    public ArrayList<?> points = new ArrayList<>();

    /** pointCreator reads the points that setPoints sends. */
    public PolylineRenderer(Parcelable.Creator<?> pointCreator) {
        this.pointCreator = pointCreator;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 9:
                width = data.readFloat();
                break;
            case 15:
                reply.writeNoException();
                reply.writeInt(equals(data.readStrongBinder()) ? 1 : 0);
                return true;
            case 16:
                reply.writeNoException();
                reply.writeInt(hashCode());
                return true;
            case 17:
                visible = data.readInt() != 0;
                break;
            case 29:
                points = data.createTypedArrayList(pointCreator);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    /** Another renderer's polyline is equal when it holds the same values. */
    @Override
    public boolean equals(Object other) {
        return other instanceof PolylineRenderer && visible == ((PolylineRenderer) other).visible
                && width == ((PolylineRenderer) other).width && points.equals(((PolylineRenderer) other).points);
    }

    @Override
    public int hashCode() {
        return Objects.hash(visible, width, points);
    }
}
