// Stand-in for the payment SDK's reply to a saved-card delete.
package com.cashfree.pg.core.api.card.vault

class DeleteSavedCardResponse
