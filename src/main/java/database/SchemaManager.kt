/*
 * Opens the transport's SQLite event database by name at the version it is given, through
 * SQLiteOpenHelper, and also serves as a ChainConfig.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import app.chain.ChainConfig

/** The transport's event database [name] at schema [version]. */
class SchemaManager(version: Int, context: Context, name: String) :
    SQLiteOpenHelper(context, name, null, version), ChainConfig {

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * The constructor does not read this value; the helper opens whatever version is passed
         * in.
         */
        const val SCHEMA_VERSION = 7
    }
}
