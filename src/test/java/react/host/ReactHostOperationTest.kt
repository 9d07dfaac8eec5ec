/*
 * Checks that ReactHostOperation.execute runs the host step given by the character at index kind
 * of the six-character string and passes the state through, for kinds 0 to 5.
 */
package react.host

import operations.OperationState
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactHostOperationTest {
    @Test
    fun kindPicksTheHostStep() {
        val host = newHost()
        val state = OperationState()
        "cEfmLx".forEachIndexed { kind, step ->
            assertEquals(listOf("$step", state), ReactHostOperation(host, kind).execute(state))
        }
    }
}
