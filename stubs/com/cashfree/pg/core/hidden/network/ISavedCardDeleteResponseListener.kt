// Stand-in for the payment SDK's saved-card delete listener.
package com.cashfree.pg.core.hidden.network

import com.cashfree.pg.core.api.card.vault.DeleteSavedCardResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse

interface ISavedCardDeleteResponseListener {
    fun onSuccess(response: DeleteSavedCardResponse)

    fun onFailure(response: CFErrorResponse)
}
