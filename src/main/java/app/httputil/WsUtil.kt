package app.httputil

import app.http.CallResponse

/** Header-parsing and closing helpers. */
object WsUtil {
    @JvmField
    val userAgent = "okhttp/4.12.0"

    @JvmStatic
    fun closeQuietly(response: CallResponse) {
        try {
            response.close()
        } catch (e: Exception) {
        }
    }

    /** The first index of [delimiter] in [start, end), or [end]. */
    @JvmStatic
    fun delimiterOffset(text: String, delimiter: Char, start: Int, end: Int): Int {
        for (index in start until end) {
            if (text[index] == delimiter) {
                return index
            }
        }
        return end
    }

    /** [delimiterOffset] where bit 4 of [mask] makes [end] the text's length. */
    @JvmStatic
    fun delimiterOffsetDefault(text: String, delimiter: Char, start: Int, end: Int, mask: Int): Int =
        delimiterOffset(text, delimiter, start, if (mask and 4 != 0) text.length else end)

    /** [text] from [start] to [end] without surrounding spaces or tabs. */
    @JvmStatic
    fun trimSubstring(start: Int, end: Int, text: String): String = text.substring(start, end).trim(' ', '\t', '\r', '\n', '\u000c')
}
