/*
 * Builds a host whose delegate records each exception passed to its handler. It then checks that
 * ReactHostExceptionHandler.run() calls host step "h", and that handleException forwards the
 * exception to that delegate handler.
 */
package react.host

import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.runtime.JSCInstance
import com.facebook.react.runtime.ReactHostImpl
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactHostExceptionHandlerTest {
    private val handled = ArrayList<Exception>()
    /**
     * The delegate's exception lambda appends to handled, which lets the second test see what
     * reached the host.
     */
    private val host = ReactHostImpl(null,
        DefaultReactHostDelegate(JSBundleLoader("b", true), emptyList(), JSCInstance(), { handled.add(it) }, null),
        null, true, false)

    @Test
    fun runCallsTheHostStep() {
        // With kind 3, run records a single step "h" with no arguments.
        ReactHostExceptionHandler(host, 3).run()
        assertEquals(listOf(listOf("h")), host.steps)
    }

    @Test
    fun queueThreadExceptionGoesToTheHost() {
        val e = IllegalStateException("queue")
        ReactHostExceptionHandler(host, 0).handleException(e)
        assertEquals(listOf(e), handled)
    }
}
