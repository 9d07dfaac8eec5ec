/*
 * Checks that createHybridData returns a different object on each call for the same factory, and
 * throws NullPointerException when given null in place of a factory.
 */
package react.host

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test

class HybridDataFactoryTest {
    @Test
    fun eachCallMakesANewPeerAndNullCompanionThrows() {
        val factory = HybridDataFactory()
        assertNotSame(HybridDataFactory.createHybridData(factory), HybridDataFactory.createHybridData(factory))
        assertThrows(NullPointerException::class.java) { HybridDataFactory.createHybridData(null) }
    }
}
