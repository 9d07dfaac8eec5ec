package app.state

/** State a recording session tags its requests with. */
class TaggedState {
    @JvmField
    var tag: Any? = null
}
