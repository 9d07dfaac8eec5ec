package measurement

/** Where a consent setting came from, with its one-character serialisation [code]. */
enum class ConsentSource(@JvmField val code: Char) {
    TCF('1'), API('2'), MANIFEST('3'), INITIALIZATION('4'), UNSET('0')
}
