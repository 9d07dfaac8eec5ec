package app.payment

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse
import com.cashfree.pg.core.hidden.utils.CFPaymentModes

/** Hears whether the payment configuration loaded, and which requested modes it offers. */
interface PaymentConfigListener {
    fun onFailure(response: CFErrorResponse)

    fun onConfigReady(response: ConfigResponse, modes: ArrayList<CFPaymentModes>)
}
