/*
 * Checks that ReactInstanceOperation.execute runs step "g" for kind 0 and "P" for any other kind,
 * here 1, with the name, callback and state passed unchanged.
 */
package react.host

import operations.OperationState
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactInstanceOperationTest {
    @Test
    fun kindZeroRunsGAndAnyOtherP() {
        val host = newHost()
        val callback = ReactInstanceCallback {}
        val state = OperationState()
        assertEquals(listOf("g", "main", callback, state), ReactInstanceOperation(host, "main", callback, 0).execute(state))
        assertEquals(listOf("P", "main", callback, state), ReactInstanceOperation(host, "main", callback, 1).execute(state))
    }
}
