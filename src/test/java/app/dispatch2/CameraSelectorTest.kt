/*
 * Checks how CameraSelector filters a camera list by its kind. Kind 0 matches by camera id: it
 * returns the listed instance and fails when the id is absent or an entry is not a camera. Other
 * kinds keep every entry whose id equals the given string, duplicates included.
 */
package app.dispatch2

import org.junit.Assert.*
import org.junit.Test

class CameraSelectorTest {
    private val back = CameraInfoImpl("0")
    private val front = CameraInfoImpl("1")

    @Test
    fun kind0KeepsTheCameraWithTheGivenCamerasId() {
        // The selector holds a separate CameraInfoImpl("1"), yet the listed front instance comes
        // back, so kind 0 matches by id and not by identity.
        assertSame(front, CameraSelector(0, CameraInfoImpl("1")).select(listOf(back, front)).single())
        val absent = assertThrows(IllegalStateException::class.java) { CameraSelector(0, CameraInfoImpl("2")).select(listOf(back)) }
        assertEquals("Unable to find camera with id 2 from list of available cameras.", absent.message)
        // A list of plain strings is rejected with IllegalArgumentException instead of being
        // matched by id.
        assertThrows(IllegalArgumentException::class.java) { CameraSelector(0, front).select(listOf("1")) }
    }

    @Test
    fun otherKindsKeepEveryCameraWithTheIdString() {
        val again = CameraInfoImpl("1")
        assertEquals(listOf(front, again), CameraSelector(1, "1").select(listOf(back, front, again)))
        assertEquals(emptyList<Any>(), CameraSelector(1, "2").select(listOf(back, front)))
    }
}
