/*
 * Holds one segment's stroke width, colors, gradient flag and cap, and writes them as tagged
 * parcel fields 2 to 6.
 */
package polyline;

import writer.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class StyleSpan extends ParcelableBase {
    public static final Parcelable.Creator<StyleSpan> CREATOR = new ParcelCreator(15);
    public final float strokeWidth;
    public final int strokeColor;
    public final int gradientColor;
    public final boolean gradientEnabled;
    /**
     * Written through writeParcelable as field 6 after the fixed-size fields.
     */
    public final BinderHolder cap;

    /**
     * PolylineOptions builds these when parceling, passing the polyline's width in place of any
     * stored width.
     */
    public StyleSpan(float strokeWidth, int strokeColor, int gradientColor, boolean gradientEnabled, BinderHolder cap) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.gradientColor = gradientColor;
        this.gradientEnabled = gradientEnabled;
        this.cap = cap;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int objectPosition = ParcelWriter.beginObject(parcel, 20293);
        // Each fixed-size field gets a header with its field number and length 4 before its value.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeFloat(this.strokeWidth);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.strokeColor);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.gradientColor);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.gradientEnabled ? 1 : 0);
        ParcelWriter.writeParcelable(parcel, 6, this.cap, flags);
        ParcelWriter.finishObject(parcel, objectPosition);
    }
}
