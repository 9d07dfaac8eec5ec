package recycler

import androidx.recyclerview.widget.RecyclerView.ViewHolder

/** Queues item animations (moves, additions, removals) that run together on the next frame. */
class ItemAnimator {
    @JvmField
    val pendingAdditions = ArrayList<ViewHolder>()

    @JvmField
    val pendingRemovals = ArrayList<ViewHolder>()

    @JvmField
    val pendingMoves = ArrayList<ViewHolder>()

    /**
     * Queues a move from (fromX, fromY) to (toX, toY), the view offset back to where it was;
     * false when the view does not move.
     */
    fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        val deltaX = toX - fromX - view.translationX.toInt()
        val deltaY = toY - fromY - view.translationY.toInt()
        resetAnimation(holder)
        if (deltaX == 0 && deltaY == 0) {
            return false
        }
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(holder)
        return true
    }

    /** Ends the holder's animation: its view back in place and opaque. */
    fun resetAnimation(holder: ViewHolder) {
        val view = holder.itemView
        view.animate().cancel()
        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f
    }
}
