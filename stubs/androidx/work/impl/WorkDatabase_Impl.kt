// Stand-in for WorkManager's generated Room database: a SQLite database holding the Preference table.
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import db.BaseDatabase

/** In memory when [name] is null; main-thread queries allowed as in WorkManager's test database. */
class WorkDatabase_Impl(context: Context, name: String?, allowMainThreadQueries: Boolean) :
    BaseDatabase(
        object : SQLiteOpenHelper(context, name, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        },
        allowMainThreadQueries
    )
