// Stand-in for Notifee's Room database: an SQLite file opened by name, serving as its own work-data DAO.
package app.notifee.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotifeeCoreDatabase extends SQLiteOpenHelper {
    public static volatile NotifeeCoreDatabase l;
    /** The migration from schema 1 to 2. */
    public static final int[] n = {1, 2};

    public NotifeeCoreDatabase(Context context, String name) {
        super(context, name, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE work_data (id TEXT PRIMARY KEY, notification BLOB, trigger BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The work-data DAO. */
    public NotifeeCoreDatabase p() {
        return this;
    }
}
