/*
 * Checks that both segment factories build a new segment on each call with the given id, linked to
 * the given previous segment and starting with zero pointers.
 */
package app.sync

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class SegmentFactoryTest {
    @Test
    fun eachCallBuildsANewSegmentAfterPrev() {
        for (factory in listOf(SegmentFactory.instance, SegmentFactoryAlt.instance)) {
            val first = factory(1, null)
            val second = factory(2, first)
            assertEquals(2L, second.id)
            assertSame(first, second.prev)
            assertEquals(0, second.pointers)
            // A repeated call with the same arguments still gives a new object.
            assertNotSame(second, factory(2, first))
        }
    }
}
