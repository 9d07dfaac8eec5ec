package app.dispatch3

import android.widget.EditText

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents

/**
 * A node picked by [kind]: kind 5 links a to-string builder's values ([text] the value, [number]
 * the next node); kind 12 holds an edit text in [text]. It also queues payment analytics events in
 * [pendingEvents].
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
    val pendingEvents = ArrayList<Pair<UserEvents, Map<String, String?>>>()

    companion object {
        /** Queues [event] with the error's code and message. */
        @JvmStatic
        fun sendPgEventErrorForPaymentInitiation(dispatcher: TypedDispatcher, event: UserEvents, response: CFErrorResponse) {
            dispatcher.pendingEvents.add(event to mapOf("code" to response.getCode(), "message" to response.getMessage()))
        }
    }
}
