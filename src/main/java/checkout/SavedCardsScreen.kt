package checkout

import com.cashfree.pg.core.api.card.vault.SavedCardsResponse

/**
 * A checkout screen that lists the customer's saved cards.
 */
fun interface SavedCardsScreen {
    fun showSavedCards(response: SavedCardsResponse)
}
