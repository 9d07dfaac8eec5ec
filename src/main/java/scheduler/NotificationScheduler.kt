package scheduler

import app.notifee.core.model.NotificationModel
import triggers.TriggerModel

/** Holds the scheduled trigger notifications, one per notification id. */
object NotificationScheduler {
    @JvmField
    val scheduled = HashMap<String?, Pair<NotificationModel, TriggerModel>>()

    /** Schedules [model] for [trigger], replacing a schedule for the same notification id. */
    @JvmStatic
    fun schedule(model: NotificationModel, trigger: TriggerModel) {
        synchronized(scheduled) { scheduled[model.id] = model to trigger }
    }
}
