package app.core.support

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

/** One prepared [sql] statement on [database]: [acquire] compiles it, [release] frees it. */
class DatabaseDao(private val database: SQLiteDatabase, private val sql: String) {
    fun acquire(): SQLiteStatement = database.compileStatement(sql)

    fun release(statement: SQLiteStatement) {
        statement.close()
    }
}
