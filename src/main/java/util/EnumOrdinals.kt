package util

/** Enum values stored as codes: code = ordinal + 1. */
object EnumOrdinals {
    @JvmStatic
    fun ordinalOf(code: Int): Int = code - 1

    /** The same as [ordinalOf]. */
    @JvmStatic
    fun ordinal(code: Int): Int = ordinalOf(code)
}
