package app.payment

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import payments.SavedCardsPresenter

/**
 * A two-field holder: the saved-cards presenter in [primary] (its errors are tracked), or a capture
 * request's pending requests in [primary] and state in [secondary].
 */
class PaymentHandler(@JvmField var primary: Any?, @JvmField var secondary: Any?) {
    companion object {
        @JvmStatic
        fun trackError(handler: PaymentHandler, event: UserEvents, response: CFErrorResponse) {
            SavedCardsPresenter.reportEvent(handler.primary as SavedCardsPresenter?, event, response)
        }
    }
}
