/*
 * Carries polyline drawing settings with defaults and writes them as a tagged parcel object.
 * Fields are numbered 2 to 13 in a fixed order, so the reading side depends on these numbers.
 */
package polyline;

import writer.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends ParcelableBase {
    public static final Parcelable.Creator<PolylineOptions> CREATOR = new ParcelCreator(29);
    public final ArrayList points;
    public float width = 10.0f;
    public int color = -16777216;
    public float zIndex = 0.0f;
    public boolean geodesic = false;
    public boolean visible = true;
    public boolean clickable = false;
    public Cap startCap = new BasicCap(0);
    public Cap endCap = new BasicCap(0);
    public int jointType = 0;
    public ArrayList pattern = null;
    public ArrayList styleSpans = new ArrayList();

    public PolylineOptions() {
        this.points = new ArrayList();
    }

    /**
     * If the start cap, end cap or style spans are null, the defaults are kept. The points and the
     * pattern are stored as given, even when null.
     */
    public PolylineOptions(ArrayList points, float width, int color, float zIndex, boolean geodesic, boolean visible, boolean clickable, Cap startCap, Cap endCap, int jointType, ArrayList pattern, ArrayList styleSpans) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.zIndex = zIndex;
        this.geodesic = geodesic;
        this.visible = visible;
        this.clickable = clickable;
        if (startCap != null) {
            this.startCap = startCap;
        }
        if (endCap != null) {
            this.endCap = endCap;
        }
        this.jointType = jointType;
        this.pattern = pattern;
        if (styleSpans != null) {
            this.styleSpans = styleSpans;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int objectPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeTypedList(parcel, 2, this.points);
        // Each fixed-size value gets a header with its field number and length 4 before the raw
        // float or int.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeFloat(this.width);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.color);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeFloat(this.zIndex);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.geodesic ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.clickable ? 1 : 0);
        // The caps are written through toParcelable, not as Cap objects.
        ParcelWriter.writeParcelable(parcel, 9, this.startCap.toParcelable(), flags);
        ParcelWriter.writeParcelable(parcel, 10, this.endCap.toParcelable(), flags);
        ParcelWriter.writeHeader(parcel, 11, 4);
        parcel.writeInt(this.jointType);
        ParcelWriter.writeTypedList(parcel, 12, this.pattern);
        List spanList = this.styleSpans;
        // The copies go into a new list, so the stored styleSpans list is left unchanged by
        // writing.
        ArrayList copies = new ArrayList(spanList.size());
        // Each span is rewritten with this polyline's width and geodesic flag.
        for (SpanSegment segment : (List<SpanSegment>) spanList) {
            StyleSpan style = segment.style;
            Integer strokeColor = style.strokeColor;
            Integer gradientColor = style.gradientColor;
            Pair pair = new Pair<>(strokeColor, gradientColor);
            int firstColor = (Integer) pair.first;
            int secondColor = (Integer) pair.second;
            // For example, a span stored with width 3 on a polyline of width 10 is written with
            // width 10 and keeps its two colors and cap.
            StyleSpan copy = new StyleSpan(this.width, firstColor, secondColor, this.geodesic, style.cap);
            copies.add(new SpanSegment(copy, segment.segments));
        }
        ParcelWriter.writeTypedList(parcel, 13, copies);
        ParcelWriter.finishObject(parcel, objectPosition);
    }
}
