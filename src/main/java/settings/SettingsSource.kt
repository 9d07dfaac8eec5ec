/*
 * Puts many unrelated roles behind one class: the id fixed at construction picks what get() and
 * resolve() return, and value holds the object some roles work on. The companion keeps shared
 * presets, each read through resolve(), plus stateless helpers for overflow names, two-point
 * paths, orientation mapping and an already-failed Task. get() reads a package name, starts a new
 * single-thread executor, or builds a Registry whose per-priority backend configs must cover every
 * Priority entry. The other overrides call platform camera-profile and media-metadata APIs
 * directly or return fixed values.
 */
package settings

import supply.ValueSupplier

import factory.EventStoreFactory

import options.Options

import executor.ExecutorWrapper

import events.DecodeRequest
import events.EventStore
import events.ResolverSource
import events.ValueDecoder

import provider.FlagsProvider

import flags.FlagRegistry
import flags.FlagSource

import media.MediaDataSourceProvider
import media.ByteBufferDataSource

import profile.ProfileSource

import evaluation.EvaluatorSource
import evaluation.Lookup

import outcome.EvaluationResult

import tasks.Task

import orientation.Orientation

import style.Overflow

import config.ConfigBuilder

import priority.Priority

import backend.BackendConfig
import backend.Flag
import backend.Registry

import app.shared.DispatchHolder
import codec.SurfaceCallbackHolder
import contexts.ContextHolder
import futures.FutureCallback

import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d3_2

import android.content.Context
import android.graphics.Path
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.util.Range
import android.view.Surface

import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executors

class SettingsSource(@JvmField val id: Int, marker: Byte) : FlagSource,
    ProfileSource, EvaluatorSource, ResolverSource, MediaDataSourceProvider, ValueDecoder, ValueSupplier, FlagsProvider,
    FutureCallback {

    /** What the role works on: id 15 a ContextHolder, id 20 the encoder's DispatchHolder, or a HashMap to snapshot. */
    @JvmField
    var value: Any? = null

    /**
     * Use this form for ids whose branches cast value, such as 15 and 20; the primary form leaves
     * value null.
     */
    constructor(id: Int, value: Any?) : this(id, 0) {
        this.value = value
    }

    /** Id 20: an encoder buffer's termination failed; the encoder reports it with code 0. */
    override fun onFailure(e: Throwable) {
        ((value as DispatchHolder).value as SurfaceCallbackHolder).reportError(0, e.message, e)
    }

    /**
     * Whatever arguments are passed, the result has id 4.
     */
    constructor(options: Options, first: Int, second: Int) : this(4, 0)

    constructor(capacity: Int) : this(6, 0) {
        LinkedHashSet<Any?>(capacity)
    }

    companion object {
        @JvmField
        var instance: SettingsSource? = null

        /**
         * Going by resolve(), id 3 falls to the else branch and yields a Boolean, not a String.
         */
        @JvmField
        val STRING_KEY = SettingsSource(3, 0)

        /**
         * Id 8 resolves to a nullable String.
         */
        @JvmField
        val LONG_KEY = SettingsSource(8, 0)

        /**
         * Id 9 resolves to a Long.
         */
        @JvmField
        val LONG_KEY_ALT = SettingsSource(9, 0)

        @JvmField
        val LONG_KEY_SECOND = SettingsSource(10, 0)

        /**
         * Ids 11, 12 and 14 resolve to Longs narrowed to Int.
         */
        @JvmField
        val INT_KEY = SettingsSource(11, 0)

        @JvmField
        val INT_KEY_ALT = SettingsSource(12, 0)

        @JvmField
        val STRING_KEY_ALT = SettingsSource(13, 0)

        @JvmField
        val INT_KEY_THIRD = SettingsSource(14, 0)

        @JvmField
        val BOOLEAN_KEY = SettingsSource(15, 0)

        /**
         * Id 16, like id 3, takes resolve()'s else branch and yields a Boolean.
         */
        @JvmField
        val UNUSED_KEY = SettingsSource(16, 0)

        @JvmStatic
        fun overflowFromString(overflow: String): Overflow? {
            // lowercase() uses the root locale, so "Scroll" and "SCROLL" both give SCROLL; any
            // other word, including an empty string, gives null.
            return when (overflow.lowercase()) {
                "visible" -> Overflow.VISIBLE
                "hidden" -> Overflow.HIDDEN
                "scroll" -> Overflow.SCROLL
                else -> null
            }
        }

        @JvmStatic
        fun makePath(fromX: Float, fromY: Float, toX: Float, toY: Float): Path {
            // The path holds one straight segment from the first point to the second.
            return Path().apply {
                moveTo(fromX, fromY)
                lineTo(toX, toY)
            }
        }

        /**
         * The ranges share their ends and the first match wins: 135 gives LANDSCAPE_LEFT, 225
         * gives PORTRAIT_UPSIDE_DOWN and 315 gives LANDSCAPE_RIGHT, while 30, 350, -90 or 400 all
         * fall through to PORTRAIT.
         */
        @JvmStatic
        fun orientationFromAngle(angle: Int): Orientation = when {
            angle in 45..135 -> Orientation.LANDSCAPE_LEFT
            angle in 135..225 -> Orientation.PORTRAIT_UPSIDE_DOWN
            angle in 225..315 -> Orientation.LANDSCAPE_RIGHT
            else -> Orientation.PORTRAIT
        }

        @JvmStatic
        fun orientationFromRotation(rotation: Int): Orientation {
            // Rotation runs the other way from angle: ROTATION_90 gives LANDSCAPE_RIGHT, while an
            // angle of 90 gives LANDSCAPE_LEFT. Unknown values default to PORTRAIT.
            return when (rotation) {
                Surface.ROTATION_90 -> Orientation.LANDSCAPE_RIGHT
                Surface.ROTATION_180 -> Orientation.PORTRAIT_UPSIDE_DOWN
                Surface.ROTATION_270 -> Orientation.LANDSCAPE_LEFT
                Surface.ROTATION_0 -> Orientation.PORTRAIT
                else -> Orientation.PORTRAIT
            }
        }

        @JvmStatic
        fun failedTask(ex: Exception): Task {
            val task = Task()

            // Under the task's lock it marks the task done, stores the error, wakes threads
            // waiting on the lock and runs continuations, all before the lock is released.
            synchronized(task.lock) {
                if (!task.complete) {
                    task.complete = true
                    task.error = ex
                    (task.lock as java.lang.Object).notifyAll()
                    task.runContinuations()
                    return task
                }
            }

            // Reached only when the task was already marked complete by the time the lock was
            // taken.
            throw IllegalStateException("Cannot set the error on a completed task.")
        }
    }

    override fun get(): Any {
        return when (id) {
            // Id 15 provides the package name of the context it holds.
            15 -> (value as ContextHolder).context.packageName
            // Each call makes a new executor, so callers get separate threads rather than a shared
            // one.
            7 -> run {
                val executor = Executors.newSingleThreadExecutor()
                return@run ExecutorWrapper(executor)
            }
            else -> run {
                val builder = ConfigBuilder(18)
                val priorityConfigs: MutableMap<Priority?, BackendConfig?> =
                    HashMap<Priority?, BackendConfig?>()
                val noFlags = Collections.emptySet<Flag>()
                if (noFlags == null) {
                    throw NullPointerException("Null flags")
                }
                // DEFAULT gets 30000 and 24*60*60*1000 = 86,400,000, which is one day in
                // milliseconds, with no flags.
                priorityConfigs.put(
                    Priority.DEFAULT, BackendConfig(
                        30000,
                        24 * 60 * 60 * 1000.toLong(),
                        noFlags
                    )
                )

                if (noFlags == null) {
                    throw NullPointerException("Null flags")
                }
                // HIGHEST uses the same one-day value but a first value of 1000.
                priorityConfigs.put(
                    Priority.HIGHEST, BackendConfig(
                        1000,
                        24 * 60 * 60 * 1000.toLong(),
                        noFlags
                    )
                )
                if (noFlags == null) {
                    throw NullPointerException("Null flags")
                }
                // VERY_LOW uses one day for both values and requires DEVICE_IDLE; the flag set is
                // copied and wrapped so it can't be changed afterwards.
                val flags = Collections.unmodifiableSet(HashSet(mutableSetOf(Flag.DEVICE_IDLE)))
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                priorityConfigs.put(
                    Priority.VERY_LOW, BackendConfig(
                        24 * 60 * 60 * 1000.toLong(),
                        24 * 60 * 60 * 1000.toLong(), flags
                    )
                )
                // Only DEFAULT, HIGHEST and VERY_LOW are put, so this passes only when Priority
                // has no further entries.
                if (priorityConfigs.keys.size < Priority.entries.toTypedArray().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                HashMap<Any?, Any?>()
                return@run Registry(
                    builder,
                    priorityConfigs
                )
            }
        }

    }

    /**
     * android.util.Range bounds are inclusive, so this range holds just the value 0.
     */
    override fun emptyRange(): Range<Int> {
        return Range<Int>(0, 0)
    }

    override fun evaluate(
        context: Context?,
        setting: String?,
        property: Lookup
    ): EvaluationResult {
        val result = EvaluationResult()
        result.first = property.lookupFirst(context, setting)
        result.second = property.lookupSecond(context, setting, true)

        // Both zero gives 0 before any comparison; otherwise ties and larger firsts give -1, as
        // with (3, 3) or (5, 2), and only a smaller first such as (2, 5) gives 1.
        result.result = when {
            result.first == 0 && result.second == 0 -> 0
            result.first >= result.second -> -1
            else -> 1
        }

        return result
    }

    override fun wrap(events: Any?): EventStore? {
        // A non-null argument that isn't a List throws ClassCastException; null passes through as
        // null.
        return EventStoreFactory.create(events as kotlin.collections.List<*>?)
    }

    /**
     * decode always yields null and getFlags always yields 0.
     */
    override fun decode(request: DecodeRequest?): Any? = null

    override fun getFlags(): Int = 0

    override fun resolve(): Any? {
        // Each id has its own return type: Boolean for 15 and for every unlisted id, nullable
        // String for 8 and 13, Long for 9 and 10, and Int for 11, 12 and 14.
        return when (id) {
            15 -> run {
                // Touches the flag list before the value is read.
                FlagRegistry.flags
                O3_2.v.get()
                return@run Q3_2.h.b() as Boolean
            }
            8 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                return@run d3_2.e.b() as String?
            }
            13 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                return@run d3_2.k.b() as String?
            }
            10 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                return@run d3_2.h0.b() as Long
            }
            9 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                return@run d3_2.U.b() as Long
            }
            11 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                // toInt keeps only the low 32 bits, so a stored 4,294,967,297 becomes 1.
                return@run (d3_2.o.b() as Long).toInt()
            }
            12 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                return@run (d3_2.q.b() as Long).toInt()
            }
            14 -> run {
                FlagRegistry.flags
                b3_2.v.get()
                return@run (d3_2.i0.b() as Long).toInt()
            }
            else -> run {
                // The cast is checked, so a value of another type throws ClassCastException before
                // the Boolean is read.
                a4_2.v.c.c as b4_2
                return@run c4_2.a.b() as Boolean
            }
        }
    }

    override fun getProfile(cameraId: Int, capturingProfile: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, capturingProfile)
    }

    override fun hasProfile(cameraId: Int, capturingProfile: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, capturingProfile)
    }

    override fun setDataSource(retriever: MediaMetadataRetriever?, data: Any?) {
        // data must be a ByteBuffer or null; any other type throws ClassCastException, and a null
        // retriever throws NullPointerException at the next line.
        val dataBuffer: ByteBuffer? = data as ByteBuffer?

        retriever!!.setDataSource(ByteBufferDataSource(dataBuffer))
    }
}
