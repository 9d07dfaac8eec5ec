package checkout

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse

/** Told the payment configuration of an order, or why it could not be loaded. */
interface ConfigCallback {
    fun onConfigLoaded(response: ConfigResponse, selectedFeature: ArrayList<*>)

    fun onFailure(response: CFErrorResponse)
}
