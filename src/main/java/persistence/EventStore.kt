package persistence

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.priority.Priority
import app.transport.TransportTarget
import events.EventContext
import metrics.DropReason

/** Loads a batch of stored events, or changes the database they are read from. */
fun interface DbFunction {
    fun apply(database: Any?): Any?
}

/** How many events one load takes at most. */
class StoreConfig(@JvmField val loadBatchSize: Int)

/** A name/value pair stored beside an event. */
class EventMetadata(@JvmField val name: String, @JvmField val value: String)

/** An event's [payload] and its [metadata]. */
class EventRecord(@JvmField val payload: String?, @JvmField val metadata: Map<String, String>) {
    fun toBuilder(): Builder = Builder(payload, LinkedHashMap(metadata))

    class Builder(private val payload: String?, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String): Builder {
            metadata[name] = value
            return this
        }

        fun build(): EventRecord = EventRecord(payload, metadata)
    }
}

/** An event read from the store: its row [id], where it goes and what it holds. */
class StoredEvent(@JvmField val id: Long, @JvmField val context: EventContext, @JvmField val event: EventRecord)

/**
 * The transport's event database: events(_id, backend_name, priority, payload) and
 * event_metadata(event_id, name, value); [dropped] counts dropped events by log source and reason.
 * It is also the scheduler's guard: critical sections run in one transaction.
 */
class EventStore(context: Context?, @JvmField val config: StoreConfig) : SQLiteOpenHelper(context, null, null, 1) {
    @JvmField
    val dropped: MutableMap<Pair<String, DropReason>, Long> = HashMap()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, payload TEXT)")
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getDatabase(): SQLiteDatabase = writableDatabase

    /** Up to [limit] events stored for [context]'s backend and priority, oldest first. */
    fun loadEvents(db: SQLiteDatabase, context: EventContext, limit: Int): MutableList<StoredEvent> {
        val events = ArrayList<StoredEvent>()
        db.query("events", arrayOf("_id", "payload"), "backend_name = ? AND priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()), null, null, "_id", limit.toString()).use {
            while (it.moveToNext()) events.add(StoredEvent(it.getLong(0), context, EventRecord(it.getString(1), emptyMap())))
        }
        return events
    }

    fun runCritical(section: Runnable) {
        val db = getDatabase()
        db.beginTransaction()
        try {
            section.run()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Stores [event] with its metadata for [target]'s backend at the default priority. */
    fun persist(target: TransportTarget, event: EventRecord) {
        val db = getDatabase()
        val id = db.insert("events", null, ContentValues().apply {
            put("backend_name", target.backendName)
            put("priority", Priority.DEFAULT.ordinal)
            put("payload", event.payload)
        })
        for ((name, value) in event.metadata) {
            db.insert("event_metadata", null, ContentValues().apply {
                put("event_id", id)
                put("name", name)
                put("value", value)
            })
        }
    }

    fun recordDropped(count: Long, reason: DropReason, logSource: String) {
        val key = Pair(logSource, reason)
        dropped[key] = (dropped[key] ?: 0L) + count
    }

    companion object {
        /** "(a,b,...)" of [values], for an SQL IN clause. */
        @JvmStatic
        fun inClause(values: Iterable<*>): String = values.joinToString(",", "(", ")")
    }
}
