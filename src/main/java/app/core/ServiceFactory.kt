/*
 * Instances pick their behavior by an integer kind: resolve() returns one flag-backed value per
 * kind, and create() looks up a ReferenceCleaner from the container before returning a PoolHelper.
 * The bitmap methods allocate and recycle directly with no reuse, and both memory hooks do
 * nothing. loadNativeLibrary wraps System.load with start and end callbacks to whichever listeners
 * LoadListenerHolder holds at each point. The companion offers preset instances for kinds 7 to 15,
 * a helper that feeds screen coordinates to a VelocityTracker, and deleteSurroundingText, which
 * deletes around a collapsed cursor only when the range touches a MarkerSpan.
 */
package app.core

import cleaner.PoolHelper
import cleaner.ReferenceCleaner
import loader.LoadListenerHolder
import supply.ValueSupplier
import spans.MarkerSpan
import flags.FlagRegistry
import flags.FlagSource
import editing.BatchEditor
import config.ConfigSource
import android.graphics.Bitmap
import android.text.Editable
import android.text.Selection
import android.view.MotionEvent
import android.view.VelocityTracker
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import bitmaps.BitmapPool
import memory.MemoryTrimmable
import java.security.Provider
import javax.crypto.Mac
import crypto.PoolFactory
import service.ServiceConfig
import components.ComponentContainer

open class ServiceFactory(
    @JvmField val kind: Int
) : ConfigSource, ValueSupplier, FlagSource, BitmapPool, MemoryTrimmable, PoolFactory {

    /**
     * This constructor sets kind 19, which has no branch in resolve() and so takes its else
     * branch.
     */
    constructor(config: ServiceConfig) : this(19)

    /**
     * Kinds 8, 12 and 13 narrow a Long to Int, keeping the low 32 bits; kinds 9 and 10 return the
     * Long, 11 a String, and 7, 14 and every other kind a Boolean.
     */
    override fun resolve(): Any = when (kind) {
        7 -> {
            w3_2.v.c.c as x3_2
            y3_2.a.b() as Boolean
        }
        8 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.r.b() as Long).toInt()
        }
        9 -> {
            FlagRegistry.flags
            b3_2.v.get()
            d3_2.S.b() as Long
        }
        10 -> {
            FlagRegistry.flags
            b3_2.v.get()
            d3_2.F.b() as Long
        }
        11 -> {
            FlagRegistry.flags
            b3_2.v.get()
            d3_2.g.b() as String
        }
        12 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.p.b() as Long).toInt()
        }
        13 -> {
            FlagRegistry.flags
            b3_2.v.get()
            (d3_2.w.b() as Long).toInt()
        }
        14 -> {
            FlagRegistry.flags
            q3_2.v.c.c as r3_2
            s3_2.a.b() as Boolean
        }
        else -> {
            FlagRegistry.flags
            Y2_2.v.c.c as Z2_2
            a3_2.a.b() as Boolean
        }
    }

    override fun createMac(algorithm: String, provider: Provider?): Any {
        return if (provider == null) {
            Mac.getInstance(algorithm)
        } else {
            Mac.getInstance(algorithm, provider)
        }
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // After recycle() the bitmap's pixels are released, and drawing it throws, so callers must
        // not use it again.
        bitmap.recycle()
    }

    /**
     * Allocates a fresh bitmap just as createBitmap does; nothing is kept for reuse.
     */
    override fun createPooledBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * No bitmaps are retained, so there is nothing to trim or clear.
     */
    override fun trimMemory(level: Int) {}

    override fun clearMemory() {}

    override fun create(container: ComponentContainer): Any {
        // The lookup comes first, so if the container returns null or a non-ReferenceCleaner, the
        // cast throws before any PoolHelper is built.
        container.get(ReferenceCleaner::class.java) as ReferenceCleaner
        return PoolHelper(0)
    }

    /**
     * End callbacks sit in finally, so they run even when System.load throws, for example
     * UnsatisfiedLinkError; that error still reaches the caller.
     */
    fun loadNativeLibrary(id: Int, path: String) {
        val listeners = LoadListenerHolder.listeners.get()
        if (listeners != null && listeners.isNotEmpty()) {
            for (listener in listeners) listener.onLoadStart(id, path)
        }

        try {
            System.load(path)
        } finally {
            // The listeners are read again here, so a listener added or removed during the load
            // changes who gets onLoadEnd.
            val remainingListeners = LoadListenerHolder.listeners.get()
            if (remainingListeners != null && remainingListeners.isNotEmpty()) {
                for (listener in remainingListeners) listener.onLoadEnd(id, path)
            }
        }
    }

    companion object {
        @JvmField
        val boolFlagOne = ServiceFactory(7)

        @JvmField
        val intFlagTwo = ServiceFactory(8)

        @JvmField
        val longFlagThree = ServiceFactory(9)

        @JvmField
        val longFlagFour = ServiceFactory(10)

        @JvmField
        val stringFlagFive = ServiceFactory(11)

        @JvmField
        val intFlagSix = ServiceFactory(12)

        @JvmField
        val intFlagSeven = ServiceFactory(13)

        @JvmField
        val boolFlagEight = ServiceFactory(14)

        @JvmField
        val boolFlagNine = ServiceFactory(15)

        @JvmStatic
        fun addRawMovement(tracker: VelocityTracker?, event: MotionEvent) {
            // The gap between raw and view-relative coordinates moves the event into screen space.
            // With x=10 and rawX=110, dx is 100, and the tracker sees x=110.
            val dx = event.rawX - event.x
            val dy = event.rawY - event.y
            event.offsetLocation(dx, dy)
            tracker!!.addMovement(event)
            // Undoing the offset returns the event with its original coordinates; tracker must be
            // non-null, or the !! throws before this restore runs.
            event.offsetLocation(-dx, -dy)
        }

        @JvmStatic
        fun deleteSurroundingText(
            editor: BatchEditor?,
            text: Editable?,
            before: Int,
            after: Int,
            byWords: Boolean
        ): Boolean {
            if (text == null || before < 0 || after < 0) return false

            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)

            // -1 means there is no selection, and start != end means a range is selected; only a
            // collapsed cursor proceeds.
            if (start == -1 || end == -1 || start != end) return false

            var newStart: Int
            var newEnd: Int

            // In this mode before and after count code points, so a surrogate pair counts as one
            // step. For "a😀b" with the cursor at 3 and before=1, index 2 (low half) sets
            // awaitingHigh and index 1 (high half) brings the count to 0, giving newStart=1.
            if (byWords) {
                // Scan backwards by code points
                var count = Math.max(before, 0)
                var awaitingHigh = 0
                var idx = start
                val len = text.length
                newStart = -1
                
                // Ensure indices are valid
                if (idx >= 0 && len >= idx && count >= 0) {
                    // A nonzero `awaitingHigh`: a low surrogate was seen and its high half is still
                    // needed. An unpaired surrogate stops the scan with `newStart` still -1.
                    // Reaching index 0 gives 0 only if no pair is left open.
                    while (true) {
                        if (count == 0) {
                            newStart = idx
                            break
                        }
                        idx--
                        if (idx < 0) {
                            if (awaitingHigh == 0) newStart = 0
                            break
                        }
                        val c = text[idx]
                        if (awaitingHigh != 0) {
                            if (!Character.isHighSurrogate(c)) break // Invalid surrogate pair
                            count--
                            awaitingHigh = 0
                        } else if (!Character.isSurrogate(c)) {
                            count--
                        } else {
                            if (Character.isHighSurrogate(c)) break // Invalid
                            awaitingHigh = 1
                        }
                    }
                }

                // Scan forwards by code points
                var count2 = Math.max(after, 0)
                var awaitingLow = 0
                var idx2 = end
                val len2 = text.length
                newEnd = -1
                
                if (idx2 >= 0 && len2 >= idx2 && count2 >= 0) {
                    // Mirrors the backward scan: a nonzero `awaitingLow` means a high surrogate is
                    // waiting for its low half, and reaching the end gives `len2` only if no pair
                    // is left open.
                    while (true) {
                        if (count2 == 0) {
                            newEnd = idx2
                            break
                        }
                        if (idx2 >= len2) {
                            if (awaitingLow == 0) newEnd = len2
                            break
                        }
                        val c = text[idx2]
                        if (awaitingLow != 0) {
                            if (!Character.isLowSurrogate(c)) break // Invalid surrogate pair
                            count2--
                            idx2++
                            awaitingLow = 0
                        } else if (!Character.isSurrogate(c)) {
                            count2--
                            idx2++
                        } else {
                            // A low surrogate with no high surrogate before it ends the scan with
                            // newEnd still -1.
                            if (Character.isLowSurrogate(c)) break // Invalid
                            idx2++
                            awaitingLow = 1
                        }
                    }
                }

                // If either scan stopped at an unpaired surrogate, nothing is deleted.
                if (newStart == -1 || newEnd == -1) return false
            } else {
                // Here counts are chars, clamped to the text: with start=2 and before=5, newStart
                // is 0, and end+after past the length becomes text.length.
                newStart = Math.max(start - before, 0)
                newEnd = Math.min(end + after, text.length)
            }
            
            // Span check
            val spans = text.getSpans(newStart, newEnd, MarkerSpan::class.java)
            var foundSpan = false
            if (spans != null && spans.size > 0) {
                foundSpan = true
                for (span in spans) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    newStart = Math.min(spanStart, newStart)
                    newEnd = Math.max(spanEnd, newEnd)
                }
            }

            // Deletion happens only when at least one MarkerSpan was found; a plain range with no
            // span returns false and leaves the text unchanged.
            if (foundSpan) {
                 newStart = Math.max(newStart, 0)
                 newEnd = Math.min(newEnd, text.length)
                 // editor must be non-null on this path; the batch bracket groups the delete into
                 // a single edit.
                 editor!!.beginBatchEdit()
                 text.delete(newStart, newEnd)
                 editor.endBatchEdit()
                 return true
            }
            
            return false
        }

        @JvmField
        var instance: ServiceFactory? = null
    }
}
