package storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.core.support.TaggedHolder

/**
 * Stores an image in the image cache (a kind 9 holder's IMAGES table) under [key] (its url), created and
 * accessed at [timestamp] (seconds); an image already under the key is replaced.
 */
class EncodeTask(
    @JvmField val holder: TaggedHolder,
    @JvmField val key: String,
    @JvmField val image: ByteArray,
    @JvmField val timestamp: Long
) : Runnable {
    override fun run() {
        val values = ContentValues()
        values.put("url", key)
        values.put("image", image)
        values.put("created_timestamp", timestamp)
        values.put("accessed_timestamp", timestamp)
        val db = (holder.primary as ImageCacheDb).writableDatabase
        db.insertWithOnConflict("IMAGES", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
