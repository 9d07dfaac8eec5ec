package app.text

import android.text.Spannable

/** A listener and the key it was registered under. */
class ListenerHolder(@JvmField var key: Any?, @JvmField var listener: Any?)

/** How a span is added; flag bit 4 asks for none. */
class SpanOptions(@JvmField val flags: Int)

/** The text spans are added to. */
class SpannableWrapper(@JvmField val text: Spannable) {
    fun setSpan(span: Any, start: Int, end: Int, flags: Int) {
        text.setSpan(span, start, end, flags)
    }
}

/** A span marking text added with [options]. */
class MarkerSpan(@JvmField val options: SpanOptions)

/** Adds spans to text. */
interface SpanApplier {
    fun applySpan(sequence: CharSequence, start: Int, end: Int, options: SpanOptions): Boolean
}
