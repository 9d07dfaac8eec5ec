package writer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Reads one object that ParcelWriter wrote: the object header, then each field by its id. A field
 * the parcel lacks reads as zero, false or null.
 */
public final class ParcelReader {
    private final Parcel parcel;
    /** Where each field's contents start, by field id. */
    private final HashMap<Integer, Integer> fields = new HashMap<>();
    private final int end;

    /** Reads the object's field headers and leaves the parcel after the object. */
    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int size = readSize(parcel.readInt());
        this.end = parcel.dataPosition() + size;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldSize = readSize(header);
            fields.put(header & 0xFFFF, parcel.dataPosition());
            parcel.setDataPosition(parcel.dataPosition() + fieldSize);
        }
        parcel.setDataPosition(end);
    }

    /** The size a header holds, or the int after it when the header is in the long form. */
    private int readSize(int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Moves to the field's contents; false when the object has no such field. */
    private boolean seek(int id) {
        Integer position = fields.get(id);
        if (position == null) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    /** Reads from a field and returns to the end of the object. */
    private <T> T read(int id, T absent, Supplier<T> reader) {
        T value = seek(id) ? reader.get() : absent;
        parcel.setDataPosition(end);
        return value;
    }

    public int readInt(int id) {
        return read(id, 0, parcel::readInt);
    }

    public boolean readBoolean(int id) {
        return readInt(id) != 0;
    }

    public float readFloat(int id) {
        return read(id, 0f, parcel::readFloat);
    }

    public Float readFloatObject(int id) {
        return read(id, null, parcel::readFloat);
    }

    public double readDouble(int id) {
        return read(id, 0d, parcel::readDouble);
    }

    public IBinder readBinder(int id) {
        return read(id, null, parcel::readStrongBinder);
    }

    public <T> T readParcelable(int id, Parcelable.Creator<T> creator) {
        return read(id, null, () -> creator.createFromParcel(parcel));
    }

    /** A list that ParcelWriter.writeTypedList wrote, each item read by its class. */
    public ArrayList readList(int id) {
        return read(id, null, () -> {
            int count = parcel.readInt();
            ArrayList list = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                list.add(parcel.readParcelable(ParcelReader.class.getClassLoader()));
            }
            return list;
        });
    }
}
