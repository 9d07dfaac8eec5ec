/*
 * Checks that ReactHostCallable runs step "H" for kind 0 and step "p" for any other kind, here 5.
 */
package react.host

import org.junit.Assert.assertEquals
import org.junit.Test

class ReactHostCallableTest {
    @Test
    fun kindZeroCallsHAndAnyOtherP() {
        val host = newHost()
        assertEquals(listOf("H"), ReactHostCallable(host, 0).call())
        assertEquals(listOf("p"), ReactHostCallable(host, 5).call())
    }
}
