package app.cards

import android.app.Activity

/** A saved-card delete in [activity]: [payload] is the card, [savedCards] the cards shown. */
class TaskHolder(@JvmField val activity: Activity, @JvmField val payload: Any?) {
    @JvmField
    val savedCards = ArrayList<Any?>()

    @JvmField
    var deleteFailed = false
}

/** Saved-card UI work; [kind] 0 marks the delete as failed and tells the user. */
class TaskRunnable(@JvmField val kind: Int, @JvmField val holder: TaskHolder) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                holder.deleteFailed = true
                util.Toasts.show(holder.activity, "The saved card could not be deleted")
            }
        }
    }
}
