package payments

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents

/**
 * Loads saved cards for checkout and hands its analytics events to [tracker].
 */
class SavedCardsPresenter(private val tracker: (UserEvents, Map<String, String?>) -> Unit) {
    companion object {
        @JvmStatic
        fun reportEvent(presenter: SavedCardsPresenter?, event: UserEvents, response: CFErrorResponse) {
            presenter?.tracker?.invoke(event, mapOf("error_message" to response.message))
        }
    }
}
