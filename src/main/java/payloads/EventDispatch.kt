package payloads

import android.os.Bundle
import app.notifee.core.event.NotificationEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

/** Hands notification events to the [listeners]. */
object EventDispatch {
    @JvmField
    val listeners: MutableList<Consumer<NotificationEvent>> = CopyOnWriteArrayList()

    @JvmStatic
    fun post(event: NotificationEvent) {
        listeners.forEach { it.accept(event) }
    }
}

/** A background work request's [data]. */
class Payload(@JvmField val data: Bundle)
