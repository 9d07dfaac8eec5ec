package util

/** Enum values stored as codes: code = ordinal + 1. */
object EnumOrdinals {
    @JvmStatic
    fun ordinalOf(code: Int): Int = code - 1
}
