/*
 * Pairs a StyleSpan with a segment count and writes both by field id. ParcelCreator's default
 * branch reads them back with the same ids.
 */
package polyline;

import writer.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

/**
 * A style that covers a number of a polyline's segments.
 */
public final class SpanSegment extends ParcelableBase {
    public static final Parcelable.Creator<SpanSegment> CREATOR = new ParcelCreator(30);
    public final StyleSpan style;
    public final double segments;

    public SpanSegment(StyleSpan style, double segments) {
        this.style = style;
        this.segments = segments;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int objectPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 2, style, flags);
        // Size 8 in the header covers the double's eight bytes, which ParcelCreator reads with
        // readDouble(3).
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeDouble(segments);
        ParcelWriter.finishObject(parcel, objectPosition);
    }
}
