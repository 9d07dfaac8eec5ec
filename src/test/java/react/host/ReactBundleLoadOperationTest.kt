/*
 * Checks that ReactBundleLoadOperation.execute runs the host step chosen by its kind and passes
 * the loader, the name and the state through unchanged.
 */
package react.host

import operations.OperationState
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactBundleLoadOperationTest {
    @Test
    fun kindPicksTheLoadStep() {
        val host = newHost()
        val loader = ReactBundleLoader()
        val state = OperationState()
        // Kinds 0, 1 and 2 each pick a different step; the result lists step, loader, name and
        // state in that order.
        for ((kind, step) in listOf(0 to "d", 1 to "G", 2 to "D")) {
            assertEquals(listOf(step, loader, "main", state), ReactBundleLoadOperation(host, loader, "main", kind).execute(state))
        }
    }
}
