package react.host

import operations.OperationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * ResultCallbackTask passes true to its callback only for a finished state, and false for a fresh
 * state or a stopped one.
 */
class ResultCallbackTaskTest {
    @Test
    fun reportsTrueOnlyWhenFinishedAndNotStopped() {
        val seen = ArrayList<Boolean>()
        val task = ResultCallbackTask { flag: Boolean -> seen.add(flag) }
        val finished = OperationState().apply { finish() }
        // execute itself returns null; the flag reaches the caller only through the callback.
        assertNull(task.execute(finished))
        task.execute(OperationState())
        task.execute(OperationState().apply { stop() })
        assertEquals(listOf(true, false, false), seen)
    }
}
