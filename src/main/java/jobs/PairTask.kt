package jobs

import checkout.SavedCardsScreen
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse
import effects.DualProcessor
import processing.SurfaceOutputHandle

/**
 * A task on two values; [kind] picks the work: 14 adds an output surface to a processor, 19 shows
 * saved cards on a checkout screen.
 */
class PairTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            14 -> (first as DualProcessor).outputs.add(second as SurfaceOutputHandle)
            19 -> (first as SavedCardsScreen).showSavedCards(second as SavedCardsResponse)
        }
    }
}
