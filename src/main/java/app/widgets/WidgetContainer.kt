package app.widgets

/** The root widget: its children, minimum size and the dependency graph of their constraints. */
class WidgetContainer : Widget() {
    @JvmField
    var minWidth = 0

    @JvmField
    var minHeight = 0

    @JvmField
    var optimizationLevel = 0

    @JvmField
    val children = ArrayList<Widget>()

    @JvmField
    val graph = Graph()

    override fun setWidth(width: Int) {
        super.setWidth(Math.max(width, minWidth))
    }

    override fun setHeight(height: Int) {
        super.setHeight(Math.max(height, minHeight))
    }

    /** Lays the children out: a match-constraint dimension takes the container's size on its axis. */
    fun updateHierarchy() {
        for (child in children) {
            if (child.dimensionBehaviors[0] == 3) {
                child.setWidth(width())
            }
            if (child.dimensionBehaviors[1] == 3) {
                child.setHeight(height())
            }
        }
        graph.dirty = false
    }

    /** Whether the constraint graph must be rebuilt before the next layout. */
    class Graph {
        @JvmField
        var dirty = true
    }
}
