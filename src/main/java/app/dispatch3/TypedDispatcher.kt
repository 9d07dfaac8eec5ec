package app.dispatch3

import android.widget.EditText

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.reactnativecashfreepgapi.CashfreePgApiModule
import java.lang.ref.WeakReference

/**
 * A node picked by [kind]: kind 5 links a to-string builder's values ([text] the value, [number]
 * the next node); kind 12 holds an edit text in [text]. It also queues payment analytics events in
 * [pendingEvents] until a module is attached in [primary]; a recorder retry keeps its setup in
 * [primary].
 */
class TypedDispatcher(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    constructor(editText: EditText) : this(12, false) {
        text = editText
    }

    @JvmField
    var number: Any? = null

    @JvmField
    var text: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    val pendingEvents = ArrayList<Pair<UserEvents, Map<String, String?>>>()

    /** Sends the queued events, in order, to the attached module; with none attached they stay queued. */
    fun dispatchPendingEvents() {
        val module = (primary as? WeakReference<*>)?.get() as CashfreePgApiModule? ?: return
        for ((event, params) in pendingEvents) {
            module.sendEvent(event.name, params)
        }
        pendingEvents.clear()
    }

    companion object {
        /** Queues [event] with the error's code and message. */
        @JvmStatic
        fun sendPgEventErrorForPaymentInitiation(dispatcher: TypedDispatcher, event: UserEvents, response: CFErrorResponse) {
            dispatcher.pendingEvents.add(event to mapOf("code" to response.getCode(), "message" to response.getMessage()))
        }
    }
}
