// Stand-in for the payment SDK's saved-cards request listener.
package com.cashfree.pg.core.hidden.network

import com.cashfree.pg.core.api.card.vault.SavedCardsResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse

interface ISavedCardsResponseListener {
    fun onSuccess(response: SavedCardsResponse)

    fun onFailure(response: CFErrorResponse)
}
