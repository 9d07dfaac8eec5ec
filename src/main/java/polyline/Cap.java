package polyline;

import writer.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

import wrapper.RemoteObject;

/**
 * How a polyline ends: a type code, with an image and its reference width for a custom cap.
 */
public class Cap extends ParcelableBase {
    public static final Parcelable.Creator<Cap> CREATOR = new BinderParcelCreator(1);
    public final int type;
    public final RemoteObject image;
    public final Float refWidth;

    public Cap(int type, RemoteObject image, Float refWidth) {
        this.type = type;
        this.image = image;
        this.refWidth = refWidth;
    }

    /** A plain Cap with this cap's values: the form a parcel carries. */
    public Parcelable toParcelable() {
        return new Cap(type, image, refWidth);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int objectPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(type);
        ParcelWriter.writeBinder(parcel, 3, image == null ? null : image.asBinder());
        if (refWidth != null) {
            ParcelWriter.writeHeader(parcel, 4, 4);
            parcel.writeFloat(refWidth);
        }
        ParcelWriter.finishObject(parcel, objectPosition);
    }
}
