package analytics

/** The analytics database is one of the app's SQLite helpers. */
typealias AnalyticsDatabaseHelper = app.database.DatabaseHelper
