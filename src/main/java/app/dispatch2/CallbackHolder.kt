package app.dispatch2

import com.google.android.gms.internal.measurement.H1_2
import support.CaptureRequestHolder

/** Told of events; deliver() is the same call for a reader or a capture request. */
interface CallbackHolder {
    fun onEvent(event: Any?)

    fun deliver(reader: H1_2) {
        onEvent(reader)
    }

    fun deliver(request: CaptureRequestHolder) {
        onEvent(request)
    }
}
