package persistence

import android.content.Context

object DatabaseBuilders {
    /** A builder of the database [type] stored under [name]. */
    @JvmStatic
    fun create(context: Context, type: Class<*>, name: String) = Builder(context, type, name)

    class Builder(private val context: Context, private val type: Class<*>, private val name: String) {
        @JvmField
        val migrations = ArrayList<Any?>()

        fun addMigrations(vararg migration: Any?): Builder = apply { migrations.addAll(migration) }

        /** Opens the database through [type]'s (Context, String) constructor. */
        fun build(): Any = type.getConstructor(Context::class.java, String::class.java).newInstance(context, name)
    }
}
