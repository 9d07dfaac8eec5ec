package app.enums

/** Enum codes: the same as util.EnumOrdinals. */
typealias EnumOrdinals = util.EnumOrdinals
