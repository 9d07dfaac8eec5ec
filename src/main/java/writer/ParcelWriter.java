package writer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes the safe-parcel form: an object header, then fields that each start with a header of
 * their id and size, so a reader can skip the fields it does not know.
 */
public final class ParcelWriter {
    /** High half of a header whose size follows in the next int. */
    private static final int LONG_FORM = 0xFFFF0000;

    private ParcelWriter() {
    }

    /**
     * Opens an object, or a field of not yet known size, under the given id; returns where its
     * contents start, for finishObject.
     */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(LONG_FORM | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of what was written since start into the header that beginObject left. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A field header: id and size in one int, or in two when the size does not fit 16 bits. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(LONG_FORM | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** A null binder writes no field. */
    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcel.writeStrongBinder(binder);
        finishObject(parcel, start);
    }

    /** A null value writes no field. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObject(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObject(parcel, start);
    }

    /**
     * A null list writes no field; otherwise the count, then each item with its class, so
     * ParcelReader.readList needs no creator.
     */
    public static void writeTypedList(Parcel parcel, int id, List<? extends Parcelable> list) {
        if (list == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcel.writeInt(list.size());
        for (Parcelable item : list) {
            parcel.writeParcelable(item, 0);
        }
        finishObject(parcel, start);
    }
}
