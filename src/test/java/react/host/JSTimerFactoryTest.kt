/*
 * Checks that two createTimerExecutor calls return two distinct executors.
 */
package react.host

import org.junit.Assert.assertNotSame
import org.junit.Test

class JSTimerFactoryTest {
    @Test
    fun givesANewExecutorThroughTheInstance() {
        assertNotSame(JSTimerFactory.createTimerExecutor(), JSTimerFactory.createTimerExecutor())
    }
}
