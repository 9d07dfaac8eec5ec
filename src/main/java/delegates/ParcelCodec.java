package delegates;

import android.os.Parcel;

/**
 * Writes delegates into call parcels.
 */
public final class ParcelCodec {
    private ParcelCodec() {
    }

    /** Writes the delegate's binder, or null for a null delegate. */
    public static void writeInterface(Parcel parcel, PolylineDelegate delegate) {
        parcel.writeStrongBinder(delegate == null ? null : delegate.asBinder());
    }
}
