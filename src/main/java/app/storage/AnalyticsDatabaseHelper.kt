package app.storage

/** The analytics and image databases are the app's SQLite helpers. */
typealias AnalyticsDatabaseHelper = app.database.DatabaseHelper
