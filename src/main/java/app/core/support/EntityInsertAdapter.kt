/*
 * Writes preference entries as rows of the Preference table using a statement compiled from the
 * database. Only kind 1 has an insert; any other kind throws.
 */
package app.core.support

import androidx.work.impl.WorkDatabase_Impl

/**
 * Inserts entities into [database]; kind 1 writes preferences, replacing a row with the same key.
 */
class EntityInsertAdapter(private val database: WorkDatabase_Impl, @JvmField val kind: Int) {
    fun insert(entity: Any?) {
        when (kind) {
            1 -> {
                val preference = entity as PreferenceEntry
                // The statement is compiled and closed on each call. A row with the same key is
                // replaced, so inserting one key twice leaves a single row holding the later
                // value.
                val statement = database.database.compileStatement(
                    "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
                )
                statement.bindString(1, preference.key)
                val value = preference.longValue
                // A null long value is stored as SQL NULL.
                if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
                statement.executeInsert()
                statement.close()
            }
            else -> throw UnsupportedOperationException("No insert for kind $kind")
        }
    }
}
