/*
 * Checks BidirectionalCollectionMap in its two forms. In the first, a map of keys to values keeps
 * reverseMap as an index from each element back to its key. In the second, a map is built from a
 * View whose tag is a PaymentOption and holds that option's analytics params.
 */
package payment.ui.methods

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidirectionalCollectionMapTest {
    @Test
    fun reverseIndexFollowsPutPutAllRemoveClearAndClone() {
        val map = BidirectionalCollectionMap()
        // The index is read once and reused, so every later assert shows the map updating this
        // same reverseMap object in place.
        val index = map.reverseMap as Map<*, *>
        map.put("a", listOf(1, 2))
        // A bare value such as 3 is indexed the same way as a one-element list.
        map.putAll(mapOf("b" to 3, "c" to listOf(4)))
        assertEquals(mapOf(1 to "a", 2 to "a", 3 to "b", 4 to "c"), index)
        val copy = map.clone() as BidirectionalCollectionMap
        assertEquals(map, copy)
        // The clone gets its own reverseMap with equal contents, so clearing the original at the
        // end still leaves the clone's three entries.
        assertNotSame(index, copy.reverseMap)
        assertEquals(index, copy.reverseMap)
        assertEquals(listOf(1, 2), map.remove("a"))
        assertNull(map.remove("zz"))
        assertEquals(mapOf(3 to "b", 4 to "c"), index)
        map.clear()
        assertTrue(map.isEmpty() && index.isEmpty() && copy.size == 3)
    }

    @Test
    fun viewFormHoldsTheWalletCardsAnalyticsParams() {
        val view = View(RuntimeEnvironment.getApplication())
        view.tag = PaymentOption("paytm", "Paytm")
        val params = BidirectionalCollectionMap(view)
        assertEquals(mapOf("payment_mode" to "WALLET", "payment_method" to "Paytm"), params)
        // In this form reverseMap is the view itself.
        assertSame(view, params.reverseMap)
        params.put("k", "v"); params.remove("payment_mode")
        assertEquals(mapOf("payment_method" to "Paytm", "k" to "v"), params.clone())
        view.tag = "not an option"
        // A tag that is not a PaymentOption makes construction throw.
        assertThrows(ClassCastException::class.java) { BidirectionalCollectionMap(view) }
    }
}
