/*
 * Checks that onInstanceCreated hands the name, the callback and the new instance to a host step
 * chosen by kind.
 */
package react.host

import com.facebook.react.runtime.ReactInstance
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactInstanceDispatcherTest {
    @Test
    fun kindPicksTheStepThatGetsTheNewInstance() {
        val host = newHost()
        val callback = object : HostInstanceCallback {}
        val instance = ReactInstance()
        // Kinds 0 to 2 run in order, so host.steps holds three entries whose step names follow the
        // three-character string.
        for (kind in 0..2) ReactInstanceDispatcher(host, "main", callback, kind).onInstanceCreated(instance)
        assertEquals("Bns".map { listOf("$it", "main", callback, instance) }, host.steps)
    }
}
