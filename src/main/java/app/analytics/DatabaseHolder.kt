/*
 * Defines the version-1 analytics schema of three tables; EventRecord and ExceptionRecord below
 * carry the USER_EVENT and USER_EXCEPTION columns as fields, in column order.
 */
package app.analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseHelper

/** The analytics database "CFAnalyticsDatabase": payment events, user events and user exceptions. */
class DatabaseHolder(context: Context?) : DatabaseHelper(context, "CFAnalyticsDatabase", null, 1) {
    /**
     * Builds all three tables; none declares a key or uniqueness constraint, so rows with the same
     * _id are all accepted.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE PAYMENT_EVENT (_id TEXT, environment TEXT, sdk_version TEXT, release_version TEXT, " +
                "source TEXT, request_id TEXT, contexts TEXT, timestamp INTEGER)")
        // Here _id holds the owning payment event's id, not an id of the row itself, which is how
        // user events are found under a PAYMENT_EVENT.
        db.execSQL("CREATE TABLE USER_EVENT (_id TEXT, name TEXT, network_type TEXT, free_ram TEXT, extra_params TEXT, " +
                "timestamp INTEGER)")
        db.execSQL("CREATE TABLE USER_EXCEPTION (_id TEXT, exception_values TEXT, exception_level TEXT, " +
                "exception_culprit TEXT, timestamp INTEGER)")
    }

    /**
     * Does nothing, so a database at an older version keeps its tables as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

/** A USER_EVENT row. */
data class EventRecord(@JvmField val id: String?, @JvmField val name: String?, @JvmField val networkType: String?,
        @JvmField val freeRam: String?, @JvmField val extraParams: String?, @JvmField val timestamp: Long)

/** A USER_EXCEPTION row. */
data class ExceptionRecord(@JvmField val id: String?, @JvmField val exceptionValues: String?, @JvmField val level: String?,
        @JvmField val culprit: String?, @JvmField val timestamp: Long)
