// Stand-in for the payment SDK's saved-cards response.
package com.cashfree.pg.core.api.card.vault

class SavedCardsResponse(@JvmField val savedCards: List<Any?>)
