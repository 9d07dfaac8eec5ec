// Stand-in for Notifee's Room database: transactions on the SQLite database it wraps.
package app.notifee.core.database;

import android.database.sqlite.SQLiteDatabase;

public class NotifeeCoreDatabase_Impl {
    public final SQLiteDatabase database;

    public NotifeeCoreDatabase_Impl(SQLiteDatabase database) {
        this.database = database;
    }

    /** Main-thread check; this database allows queries on any thread. */
    public void b() {
    }

    public void c() {
        database.beginTransaction();
    }

    public void n() {
        database.setTransactionSuccessful();
    }

    public void j() {
        database.endTransaction();
    }
}
