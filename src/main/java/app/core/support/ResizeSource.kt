package app.core.support

/**
 * A node picked by [kind]; kind 22 is a to-string builder's entry: [number] the value, [text] the
 * tag, [next] the following node.
 */
class ResizeSource(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var next: Any? = null

    @JvmField
    var number: Any? = null

    @JvmField
    var text: Any? = null
}
