package app.storage

/** A Room [database] and a prepared [statement] run on it. */
class DatabaseHolder(@JvmField val database: Any?, @JvmField val statement: Any?)
