package util

import android.database.Cursor
import db.BaseDatabase
import db.SqlQuery

object DbUtil {
    /** Runs [query] on [database]; the cursor is read straight from SQLite, never copied. */
    @JvmStatic
    fun query(database: BaseDatabase, query: SqlQuery, maybeCopy: Boolean): Cursor =
        database.database.rawQuery(query.sql, query.args)
}
