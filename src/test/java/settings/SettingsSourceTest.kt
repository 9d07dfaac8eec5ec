/*
 * Exercises SettingsSource's helpers one by one: parsing strings, angles and rotations, building
 * paths and tasks, making executors and job configs, resolving setting keys, looking up camcorder
 * profiles and feeding a byte buffer to a media retriever. Most tests fold several cases into one
 * list comparison, so the position in the expected list ties each value to its input.
 */
package settings

import android.content.Context
import android.graphics.RectF
import android.media.CamcorderProfile.QUALITY_HIGH
import android.media.MediaDataSource
import android.media.MediaMetadataRetriever
import android.util.Range
import backend.Flag
import backend.Registry
import evaluation.Lookup
import executor.ExecutorWrapper
import options.Options
import orientation.Orientation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCamcorderProfile
import priority.Priority
import style.Overflow
import java.io.IOException
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class SettingsSourceTest {
    /**
     * A shared instance built with 3 and 0, used by the tests that need no other arguments.
     */
    private val source = SettingsSource(3, 0)

    @Test
    fun overflowFromString() {
        // Matching ignores case, so "Hidden" and "scroll" map to constants, while "auto" has no
        // match and gives null.
        assertEquals(listOf(Overflow.HIDDEN, Overflow.SCROLL, null), listOf("Hidden", "scroll", "auto").map { SettingsSource.overflowFromString(it) })
    }

    @Test
    fun makePath() {
        val bounds = RectF()
        // computeBounds with exact set to true gives the path's real extent, which for these
        // arguments is the rectangle from (0, 0) to (10, 5).
        SettingsSource.makePath(0f, 0f, 10f, 5f).computeBounds(bounds, true)
        assertEquals(RectF(0f, 0f, 10f, 5f), bounds)
    }

    @Test
    fun orientationFromAngleAndRotation() {
        // Angles fall into 90-degree bands: 90 and 135 give LANDSCAPE_LEFT, 180 and 225 give
        // PORTRAIT_UPSIDE_DOWN, and 270 and 315 give LANDSCAPE_RIGHT. Both 350 and -1 fall back to
        // PORTRAIT.
        assertEquals(listOf(LANDSCAPE_LEFT, LANDSCAPE_LEFT, PORTRAIT_UPSIDE_DOWN, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_RIGHT, LANDSCAPE_RIGHT, PORTRAIT, PORTRAIT),
            listOf(90, 135, 180, 225, 270, 315, 350, -1).map { SettingsSource.orientationFromAngle(it) })
        // Rotations 1, 2 and 3 give LANDSCAPE_RIGHT, PORTRAIT_UPSIDE_DOWN and LANDSCAPE_LEFT, and
        // 0 and the out-of-range 7 give PORTRAIT. Rotation 1 lands on the opposite landscape side
        // from angle 90.
        assertEquals(listOf(LANDSCAPE_RIGHT, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_LEFT, PORTRAIT, PORTRAIT), (1..3).plus(listOf(0, 7)).map { SettingsSource.orientationFromRotation(it) })
    }

    @Test
    fun failedTask() {
        val error = IOException()
        val task = SettingsSource.failedTask(error)
        // The returned task is already complete and holds the very exception it was given.
        assertTrue(task.complete && task.error === error)
    }

    @Test
    fun get() {
        // Each SettingsSource(7, 0) builds its own executor, and shutdown stops each one so its
        // threads do not outlive the test.
        val executors = List(2) { (SettingsSource(7, 0).get() as ExecutorWrapper).executor.apply { shutdown() } }
        assertNotSame(executors[0], executors[1])
        val configs = (SettingsSource(Options(), 1, 2).get() as Registry).configs
        // Delays follow Priority.entries order: 30000 ms, 1000 ms and 86400000 ms (one day); the
        // three-item list also fixes the number of priorities at three.
        assertEquals(listOf(30000L, 1000L, 86400000L), Priority.entries.map { configs[it]!!.delay })
        // VERY_LOW needs the DEVICE_IDLE flag, while HIGHEST needs no flags.
        assertEquals(listOf(emptySet(), setOf(Flag.DEVICE_IDLE)), listOf(configs[Priority.HIGHEST]!!.flags, configs[Priority.VERY_LOW]!!.flags))
    }

    @Test
    fun emptyRangeDecodeAndFlags() {
        assertEquals(listOf(Range(0, 0), null, 0), listOf(source.emptyRange(), source.decode(null), source.getFlags()))
    }

    @Test
    fun evaluate() {
        // pick builds a Lookup that returns fixed first and second values, and collects evaluate's
        // first, second and result.
        fun pick(first: Int, second: Int) = source.evaluate(null, "s", object : Lookup {
            override fun lookupFirst(context: Context?, setting: String?) = first
            override fun lookupSecond(context: Context?, setting: String?, flag: Boolean) = second
        }).run { listOf(this.first, this.second, result) }
        // In these four cases, result is 1 only when the second value is the larger (2, 5), 0 when
        // both are 0, and -1 for equal nonzero values (3, 3) or a larger first value (5, 2).
        assertEquals(listOf(listOf(3, 3, -1), listOf(5, 2, -1), listOf(2, 5, 1), listOf(0, 0, 0)), listOf(pick(3, 3), pick(5, 2), pick(2, 5), pick(0, 0)))
    }

    @Test
    fun wrap() {
        // A list is wrapped with its elements as events, null gives null, and any other argument
        // fails with ClassCastException.
        assertEquals(listOf("e"), source.wrap(listOf("e"))!!.events)
        assertNull(source.wrap(null))
        assertThrows(ClassCastException::class.java) { source.wrap("e") }
    }

    @Test
    fun resolveReadsEachIdsFlag() {
        val keys = with(SettingsSource) { listOf(BOOLEAN_KEY, LONG_KEY, STRING_KEY_ALT, LONG_KEY_SECOND, LONG_KEY_ALT, INT_KEY, INT_KEY_ALT, INT_KEY_THIRD, STRING_KEY) }
        // The nine keys and SettingsSource(16) are resolved in order, giving ten values; for
        // example, LONG_KEY_SECOND gives 3600000 ms, and the last false belongs to
        // SettingsSource(16).
        assertEquals(listOf<Any?>(true, "default", "", 3600000L, 60000L, 100, 500, 25, false, false), keys.plus(SettingsSource(16)).map { it.resolve() })
    }

    @Test
    fun camcorderProfiles() {
        // Registers a high-quality profile for camera 0 only.
        ShadowCamcorderProfile.addProfile(0, QUALITY_HIGH, ShadowCamcorderProfile.createProfile(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11))
        // So hasProfile is true for camera 0 and false for camera 1, and getProfile returns the
        // registered profile, whose videoBitRate reads back as 4.
        assertEquals(listOf(true, false), listOf(0, 1).map { source.hasProfile(it, QUALITY_HIGH) })
        assertEquals(4, source.getProfile(0, QUALITY_HIGH)!!.videoBitRate)
    }

    @Test
    fun setDataSource() {
        var fed: MediaDataSource? = null
        val retriever = object : MediaMetadataRetriever() {
            // The override captures the MediaDataSource instead of passing it to the platform
            // retriever.
            override fun setDataSource(dataSource: MediaDataSource) { fed = dataSource }
        }
        source.setDataSource(retriever, ByteBuffer.wrap(byteArrayOf(1, 2, 3)))
        val read = ByteArray(2)
        // The source reports size 3. readAt asks for 5 bytes from position 1, but only 2 remain,
        // so it returns 2, and read[1] holds the buffer's last byte, 3.
        assertEquals(listOf<Any>(3L, 2, 3.toByte()), listOf(fed!!.size, fed!!.readAt(1, read, 0, 5), read[1]))
        // A null retriever and source throw NullPointerException, and a String source fails with
        // ClassCastException.
        assertThrows(NullPointerException::class.java) { source.setDataSource(null, null) }
        assertThrows(ClassCastException::class.java) { source.setDataSource(retriever, "x") }
    }
}
