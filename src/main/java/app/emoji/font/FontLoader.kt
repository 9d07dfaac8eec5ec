package app.emoji.font

/** Loads a font and reports to the callback. */
interface FontLoader {
    fun load(callback: LoaderCallback)
}
