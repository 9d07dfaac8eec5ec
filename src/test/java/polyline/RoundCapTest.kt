/*
 * Checks that a RoundCap reports cap type 2 and prints as "[RoundCap]".
 */
package polyline

import org.junit.Assert.assertEquals
import org.junit.Test

class RoundCapTest {
    @Test
    fun isCapType2() {
        val cap = RoundCap()
        assertEquals(2, cap.type)
        assertEquals("[RoundCap]", cap.toString())
    }
}
