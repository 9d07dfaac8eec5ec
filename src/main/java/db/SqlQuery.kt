package db

/**
 * A SQL statement and its bound arguments; release() clears the arguments.
 */
class SqlQuery private constructor(@JvmField val sql: String, @JvmField val args: Array<String?>) {
    fun bindString(index: Int, value: String?) {
        args[index - 1] = value
    }

    fun release() {
        args.fill(null)
    }

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String): SqlQuery = SqlQuery(sql, arrayOfNulls(argCount))
    }
}
