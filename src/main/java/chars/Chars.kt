package chars

/** What kind of character a one-character input is. */
enum class CharState { UNINITIALIZED, LETTER, DIGIT, WHITESPACE, OTHER }

object CharStates {
    @JvmStatic
    fun forChar(c: Char): CharState = when {
        c.isLetter() -> CharState.LETTER
        c.isDigit() -> CharState.DIGIT
        c.isWhitespace() -> CharState.WHITESPACE
        else -> CharState.OTHER
    }
}
