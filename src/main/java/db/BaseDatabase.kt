package db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper

/**
 * A SQLite database opened through [helper]; queries from the main thread are refused unless
 * [allowMainThreadQueries] is set.
 */
open class BaseDatabase(private val helper: SQLiteOpenHelper, private val allowMainThreadQueries: Boolean) {
    val database: SQLiteDatabase
        get() = helper.writableDatabase

    fun assertNotMainThread() {
        if (!allowMainThreadQueries) {
            check(Looper.getMainLooper().thread !== Thread.currentThread()) {
                "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
            }
        }
    }

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()
}
