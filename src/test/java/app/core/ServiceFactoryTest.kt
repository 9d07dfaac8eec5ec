/*
 * Checks ServiceFactory's flag values, MAC creation, bitmap pool, native library loading with
 * listener callbacks, raw-coordinate velocity tracking and surrounding-text deletion. A
 * BatchEditor fake records each begin and end call in edits. The delete helper builds spannable
 * text with a cursor and an optional marker span, runs the deletion and returns the boolean result
 * joined to the text that remains, so each deletion case becomes one string comparison.
 */
package app.core

import android.graphics.Bitmap
import android.text.Selection
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.VelocityTracker
import cleaner.PoolHelper
import cleaner.ReferenceCleaner
import components.ComponentContainer
import editing.BatchEditor
import java.io.File
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import loader.LoadListener
import loader.LoadListenerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceConfig
import spans.MarkerSpan

@RunWith(RobolectricTestRunner::class)
class ServiceFactoryTest {
    private val factory = ServiceFactory(ServiceConfig())
    /**
     * JUnit gives each test a fresh instance, so this list starts empty in every test;
     * deleteByCharsTakesMarkedSpansWhole expects a single begin and end pair after two deletions,
     * so only the deletion that succeeds opens a batch.
     */
    private val edits = mutableListOf<String>()
    private val editor = object : BatchEditor {
        override fun beginBatchEdit() = edits.add("begin")
        override fun endBatchEdit() = edits.add("end")
    }

    private fun delete(text: String, cursor: Int, before: Int, after: Int, byWords: Boolean, span: IntRange? = null): String {
        val edit = SpannableStringBuilder(text)
        Selection.setSelection(edit, cursor)
        // A span's end is exclusive, so 3..8 marks indexes 3 to 7.
        span?.let { edit.setSpan(MarkerSpan(), it.first, it.last, 0) }
        return "${ServiceFactory.deleteSurroundingText(editor, edit, before, after, byWords)} $edit"
    }

    @Test
    fun eachKindResolvesItsOwnFlag() {
        val companion = with(ServiceFactory) {
            // factory itself comes last in the list and is expected to resolve to true.
            listOf(boolFlagOne, intFlagTwo, longFlagThree, longFlagFour, stringFlagFive, intFlagSix, intFlagSeven, boolFlagEight, boolFlagNine, factory)
        }
        assertEquals(listOf(true, 30, 3600000L, 86400000L, "app-measurement.com", 100, 1000, false, true, true), companion.map { it.resolve() })
    }

    @Test
    fun createMacUsesTheGivenProvider() {
        val platform = factory.createMac("HmacSHA256", null) as Mac
        assertEquals(platform.provider, (factory.createMac("HmacSHA256", platform.provider) as Mac).provider)
        // An unknown algorithm name throws NoSuchAlgorithmException instead of returning null.
        assertThrows(NoSuchAlgorithmException::class.java) { factory.createMac("NoSuchMac", null) }
    }

    @Test
    fun bitmapPoolCreatesAndRecycles() {
        val bitmap = factory.createBitmap(2, 3, Bitmap.Config.ARGB_8888)
        // Trimming at level 80 and then clearing must leave the bitmap handed out earlier alive;
        // only recycleBitmap recycles it, and a later pooled request still returns a bitmap that
        // has not been recycled.
        factory.trimMemory(80)
        factory.clearMemory()
        factory.recycleBitmap(bitmap)
        val pooled = factory.createPooledBitmap(2, 3, Bitmap.Config.ARGB_8888)
        assertEquals(listOf(2, 3, true, false), listOf(bitmap.width, bitmap.height, bitmap.isRecycled, pooled.isRecycled))
    }

    @Test
    fun createNeedsAReferenceCleaner() {
        fun containerOf(vararg parts: Any) = object : ComponentContainer {
            // The container returns the first part that is an instance of the requested type and
            // throws otherwise, so an empty container makes create fail with
            // IllegalArgumentException.
            override fun <T> get(type: Class<T>): T = type.cast(parts.firstOrNull(type::isInstance) ?: throw IllegalArgumentException())
        }
        // With a ReferenceCleaner present, create returns a PoolHelper whose kind is 0.
        assertEquals(0, (factory.create(containerOf(ReferenceCleaner())) as PoolHelper).kind)
        assertThrows(IllegalArgumentException::class.java) { factory.create(containerOf()) }
    }

    @Test
    fun loadNativeLibraryTellsListeners() {
        // This points at a library inside the running Java installation, and the same path with
        // ".none" appended serves as one that fails to load.
        val library = File(System.getProperty("java.home"), "lib/libjava.so").path
        val seen = mutableListOf<String>()
        // Listeners sit in a shared static holder, so the finally block clears it to stop later
        // tests from reporting into this list.
        LoadListenerHolder.listeners.set(arrayOf(object : LoadListener {
            override fun onLoadStart(id: Int, path: String) { seen += "start $id" }
            override fun onLoadEnd(id: Int, path: String) { seen += "end $id" }
        }))
        try {
            factory.loadNativeLibrary(1, library)
            assertThrows(UnsatisfiedLinkError::class.java) { factory.loadNativeLibrary(2, "$library.none") }
            // The failing load still reports end after start, so listeners hear about the end even
            // when loading throws.
            assertEquals(listOf("start 1", "end 1", "start 2", "end 2"), seen)
        } finally {
            LoadListenerHolder.listeners.set(null)
        }
    }

    @Test
    fun addRawMovementFeedsScreenCoordinates() {
        val tracker = VelocityTracker.obtain()
        for ((step, rawX) in listOf(110f, 210f).withIndex()) {
            // Events sit at raw x 110 and then 210, 100 ms apart, and each is offset so its local
            // x is 10.
            val event = MotionEvent.obtain(0L, step * 100L, MotionEvent.ACTION_MOVE, rawX, 0f, 0)
            // The tracker must use raw positions: 100 px in 100 ms is 1000 px per second at units
            // of 1000, while local positions would give zero.
            event.offsetLocation(10f - rawX, 0f)
            ServiceFactory.addRawMovement(tracker, event)
            // addRawMovement must put the event's own coordinates back before it returns.
            assertEquals(10f, event.x)
        }
        tracker.computeCurrentVelocity(1000)
        assertEquals(1000f, tracker.xVelocity, 1f)
    }

    @Test
    fun deleteByCharsTakesMarkedSpansWhole() {
        // Five characters before cursor 3 would reach past the start, so nothing is removed and
        // false comes back.
        assertEquals("false hello", delete("hello", 3, 5, 0, false))
        // The one character before cursor 6 lies inside the marked range 3 to 7, so the whole "lo
        // wo" is removed and "helrld" is left.
        assertEquals("true helrld", delete("hello world", 6, 1, 0, false, 3..8))
        assertEquals(listOf("begin", "end"), edits)
    }

    @Test
    fun deleteByCodePointsKeepsSurrogatePairsWhole() {
        // One code point before cursor 3 is the whole surrogate pair and one after it is "b",
        // which leaves "a".
        assertEquals("true a", delete("a\uD83D\uDE00b", 3, 1, 1, true, 3..4))
        // A lone low surrogate before the cursor, a lone high surrogate after it and a negative
        // count are each rejected with false, and the text stays as it was.
        val rejected = listOf(delete("a\uDE00b", 2, 1, 0, true), delete("a\uD83Db", 1, 0, 1, true), delete("abc", 1, -1, 0, true))
        assertEquals(listOf("false a\uDE00b", "false a\uD83Db", "false abc"), rejected)
        val selected = SpannableStringBuilder("abc").also { Selection.setSelection(it, 0, 2) }
        // With a non-empty selection from 0 to 2, code-point deletion refuses and returns false.
        assertEquals(false, ServiceFactory.deleteSurroundingText(editor, selected, 1, 0, true))
    }
}
