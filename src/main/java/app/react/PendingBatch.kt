package app.react

/** A batch of UI operations waiting to run, with the [tags] it touches. */
class PendingBatch {
    @JvmField
    val tags = ArrayList<Int>()
}
