package app.layout

import app.measure.Measure
import app.widgets.Widget

/** Measures a widget's content, writing the answer into the [Measure]. */
fun interface Measurer {
    fun measure(widget: Widget, measure: Measure)
}
