package settings

import android.graphics.RectF
import android.media.CamcorderProfile
import android.media.MediaDataSource
import android.media.MediaMetadataRetriever
import android.util.Range
import android.view.Surface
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
    private val source = SettingsSource(3, 0)

    @Test
    fun constructorsAndKeysFixTheId() {
        assertEquals(listOf(4, 6, 8, 15), listOf(SettingsSource(Options(), 1, 2).id, SettingsSource(16).id,
            SettingsSource.LONG_KEY.id, SettingsSource.BOOLEAN_KEY.id))
    }

    @Test
    fun overflowFromString() {
        assertEquals(Overflow.HIDDEN, SettingsSource.overflowFromString("Hidden"))
        assertEquals(Overflow.SCROLL, SettingsSource.overflowFromString("scroll"))
        assertNull(SettingsSource.overflowFromString("auto"))
    }

    @Test
    fun makePathDrawsTheLine() {
        val bounds = RectF()
        SettingsSource.makePath(0f, 0f, 10f, 5f).computeBounds(bounds, true)
        assertEquals(RectF(0f, 0f, 10f, 5f), bounds)
    }

    @Test
    fun orientationFromAngle() {
        assertEquals(listOf(LANDSCAPE_LEFT, LANDSCAPE_LEFT, PORTRAIT_UPSIDE_DOWN, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_RIGHT,
            LANDSCAPE_RIGHT, PORTRAIT, PORTRAIT, PORTRAIT),
            listOf(90, 135, 180, 225, 270, 315, 10, 350, -1).map { SettingsSource.orientationFromAngle(it) })
    }

    @Test
    fun orientationFromRotation() {
        assertEquals(listOf(LANDSCAPE_RIGHT, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_LEFT, PORTRAIT, PORTRAIT),
            listOf(Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270, 0, 7)
                .map { SettingsSource.orientationFromRotation(it) })
    }

    @Test
    fun failedTaskHoldsTheError() {
        val error = IOException("x")
        val task = SettingsSource.failedTask(error)
        assertTrue(task.complete)
        assertSame(error, task.error)
    }

    @Test
    fun id7GivesAFreshExecutorEachCall() {
        val first = SettingsSource(7, 0).get() as ExecutorWrapper
        val second = SettingsSource(7, 0).get() as ExecutorWrapper
        assertNotSame(first.executor, second.executor)
        first.executor.shutdown(); second.executor.shutdown()
    }

    @Test
    fun otherIdsGiveTheSchedulerConfig() {
        val configs = (source.get() as Registry).configs
        assertEquals(18, (source.get() as Registry).builder.kind)
        assertEquals(listOf(30000L, 1000L, 86400000L), Priority.entries.map { configs[it]!!.delay })
        assertTrue(Priority.entries.all { configs[it]!!.maxDelay == 86400000L })
        assertEquals(setOf(Flag.DEVICE_IDLE), configs[Priority.VERY_LOW]!!.flags)
        assertEquals(emptySet<Flag>(), configs[Priority.DEFAULT]!!.flags)
    }

    @Test
    fun emptyRangeHoldsZero() {
        assertEquals(Range(0, 0), source.emptyRange())
    }

    @Test
    fun evaluateChoosesTheVersion() {
        fun pick(first: Int, second: Int) = source.evaluate(null, "s", object : Lookup {
            override fun lookupFirst(context: android.content.Context?, setting: String?) = first
            override fun lookupSecond(context: android.content.Context?, setting: String?, flag: Boolean) = second
        }).let { listOf(it.first, it.second, it.result) }
        assertEquals(listOf(3, 3, -1), pick(3, 3))
        assertEquals(-1, pick(5, 2)[2])
        assertEquals(1, pick(2, 5)[2])
        assertEquals(0, pick(0, 0)[2])
    }

    @Test
    fun wrapStoresAList() {
        assertEquals(listOf("e"), source.wrap(listOf("e"))!!.events)
        assertNull(source.wrap(null))
        assertThrows(ClassCastException::class.java) { source.wrap("e") }
    }

    @Test
    fun decodeAndFlagsGiveNothing() {
        assertNull(source.decode(null))
        assertEquals(0, source.getFlags())
    }

    @Test
    fun resolveReadsEachIdsFlag() {
        assertEquals(listOf<Any?>(true, "default", "", 3600000L, 60000L, 100, 500, 25, false),
            listOf(15, 8, 13, 10, 9, 11, 12, 14, 3).map { SettingsSource(it, 0).resolve() })
    }

    @Test
    fun camcorderProfiles() {
        val profile = ShadowCamcorderProfile.createProfile(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, profile)
        assertTrue(source.hasProfile(0, CamcorderProfile.QUALITY_HIGH))
        assertFalse(source.hasProfile(1, CamcorderProfile.QUALITY_HIGH))
        assertEquals(profile.videoBitRate, source.getProfile(0, CamcorderProfile.QUALITY_HIGH)!!.videoBitRate)
    }

    @Test
    fun setDataSourceReadsTheBuffer() {
        var fed: MediaDataSource? = null
        val retriever = object : MediaMetadataRetriever() {
            override fun setDataSource(dataSource: MediaDataSource) { fed = dataSource }
        }
        source.setDataSource(retriever, ByteBuffer.wrap(byteArrayOf(1, 2, 3)))
        val read = ByteArray(2)
        assertEquals(3L, fed!!.size)
        assertEquals(2, fed!!.readAt(1, read, 0, 5))
        assertArrayEquals(byteArrayOf(2, 3), read)
        assertThrows(NullPointerException::class.java) { source.setDataSource(null, ByteBuffer.allocate(1)) }
        assertThrows(ClassCastException::class.java) { source.setDataSource(retriever, "x") }
    }
}
