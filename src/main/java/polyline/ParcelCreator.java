/*
 * Several CREATORs share this class and choose a type by kind. SpanSegment's CREATOR uses 30,
 * which falls to the default branch. createFromParcel reads each field by the id its writeToParcel
 * gives it, so an id changed on one side must change on the other. newArray picks its array type
 * by the same kind.
 */
package polyline;

import writer.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what writeToParcel wrote: kind 15 a StyleSpan, 29 a PolylineOptions, any other kind
 * a SpanSegment.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        switch (kind) {
            case 15:
                return (T) new StyleSpan(reader.readFloat(2), reader.readInt(3), reader.readInt(4),
                        reader.readBoolean(5), reader.readParcelable(6, BinderHolder.CREATOR));
            case 29:
                return (T) new PolylineOptions(reader.readList(2), reader.readFloat(3), reader.readInt(4),
                        reader.readFloat(5), reader.readBoolean(6), reader.readBoolean(7), reader.readBoolean(8),
                        reader.readParcelable(9, Cap.CREATOR), reader.readParcelable(10, Cap.CREATOR),
                        reader.readInt(11), reader.readList(12), reader.readList(13));
            default:
                // Field 2 is read through StyleSpan.CREATOR and field 3 as a double, in the order
                // SpanSegment.writeToParcel writes them.
                return (T) new SpanSegment(reader.readParcelable(2, StyleSpan.CREATOR), reader.readDouble(3));
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (kind) {
            case 15:
                return (T[]) new StyleSpan[size];
            case 29:
                return (T[]) new PolylineOptions[size];
            default:
                return (T[]) new SpanSegment[size];
        }
    }
}
