/*
 * Checks that ReactBundleOperation.execute runs the host step picked by kind, passing loader and
 * state on. The kind is the index into the six-character string, and the character at that index
 * is the expected step, so kinds 0 to 5 are covered.
 */
package react.host

import operations.OperationState
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactBundleOperationTest {
    @Test
    fun kindPicksTheBundleStep() {
        val host = newHost()
        val loader = ReactBundleLoader()
        val state = OperationState()
        "AQuMvb".forEachIndexed { kind, step ->
            assertEquals(listOf("$step", loader, state), ReactBundleOperation(host, loader, kind).execute(state))
        }
    }
}
