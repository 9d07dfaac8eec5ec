package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseHelper

/**
 * The image cache database: table IMAGES keeps each image under its url with creation and access
 * times in seconds.
 */
class ImageCacheDb(
    context: Context?,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    @JvmField val kind: Int
) : DatabaseHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IMAGES (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, image BLOB, " +
                "created_timestamp INTEGER, accessed_timestamp INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS IMAGES")
        onCreate(db)
    }
}
