package recycler

/** A list item's holder; the same as RecyclerView's. */
typealias ViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
