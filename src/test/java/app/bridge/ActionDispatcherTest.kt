/*
 * Tests ActionDispatcher, which is built from a kind number, a target and an argument and is then
 * driven through whichever callback method fits the case: apply, applyAsync, execute,
 * attachCompleter, onComplete, onEvent, create and others. The same kind, most often 0, is used
 * below with unrelated targets through different methods, so each test fixes its behavior by the
 * target and argument types as well as by the kind. Each test runs dispatchers against Robolectric
 * shadows of Android services or a real SQLite database. It then folds everything it observed into
 * one list and checks it with a single assertEquals, so the order of items in each expected list
 * matters.
 */
package app.bridge

import android.animation.ValueAnimator
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.DatabaseUtils.queryNumEntries
import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.view.Surface
import androidx.fragment.app.b0_2
import app.core.support.MultiRoleHandler
import app.database.DatabaseHelper
import app.dispatch2.CallbackHolder
import app.notifee.core.model.NotificationModel
import app.work.ResultFailure
import app.wrappers.Wrapper
import com.facebook.react.bridge.*
import com.facebook.react.runtime.*
import com.facebook.react.uimanager.q_2
import com.swmansion.reanimated.ReanimatedModule
import completer.FutureCompleter
import config.*
import core.*
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    // Callbacks append to this list in the order they run, and the tests compare it with ordered
    // expected lists, so moving a call changes the expectation.
    private val calls = ArrayList<Any?>()
    // One completer is shared by several dispatchers within a test; completersAreAttachedPerRole
    // relies on its hashCode showing up in a label and in a session tag.
    private val completer = FutureCompleter()

    // Builds the dispatcher only; nothing runs until the test calls one of its callback methods.
    private fun ad(kind: Int, target: Any?, argument: Any?) = ActionDispatcher(kind, target, argument)

    @Test
    fun eventStoreLoadsDeletesAndCountsDrops() {
        // StoreConfig(200) caps how many events one load returns, so 230 stored rows yield a batch
        // of 200.
        val store = persistence.EventStore(context, persistence.StoreConfig(200))
        val db = store.getDatabase()
        // Rows 1 to 150 get priority 2 and rows 151 to 230 get priority 0, so the batch crosses
        // from rows that match the asked priority to rows that do not.
        for (i in 1..230) db.execSQL("INSERT INTO events (backend_name, priority) VALUES ('b', ?)", arrayOf(if (i <= 150) 2 else 0))
        db.execSQL("INSERT INTO event_metadata VALUES (151, 'k', 'v')")
        val asked = events.EventContext.builder().setBackendName("b").apply { priority = transport.EventPriority.HIGHEST }.build()
        // The first 150 events come back with the asked context itself, while row 151 (batch[150])
        // gets a rebuilt context whose priority ordinal 0 is read from its row, together with its
        // own metadata; row 152 has none and yields an empty map.
        val batch = (ad(0, store, asked).apply(db) as List<*>).map { it as persistence.StoredEvent }
        assertEquals(listOf(200, asked, 151L, 0, mapOf("k" to "v"), emptyMap<String, String>()), listOf(batch.size, batch[149].context,
            batch[150].id, batch[150].context.priority.ordinal, batch[150].event.metadata, batch[151].event.metadata))
        // Kind 15 deletes the listed event ids, and an empty list deletes nothing, so 230 minus
        // rows 4 and 7 leaves 228.
        ad(15, upload.DbHolder(store, null), listOf(4, 7)).execute()
        ad(15, upload.DbHolder(store, null), emptyList<Int>()).execute()
        // With the store in the second slot, kind 0 records the map of drop counts, so
        // store.dropped holds the single value 3.
        ad(0, upload.DbHolder(null, store), hashMapOf("logA" to 3)).execute()
        assertEquals(listOf(228L, 3L), listOf(queryNumEntries(db, "events"), store.dropped.values.single()))
    }

    @Test
    fun futuresOfSnapshotsWorkAndRelease() {
        val node = processing.FrameProcessor(processing.GlRenderer(Thread.currentThread()))
        // Kind 8 takes a list of one ConfigItem and returns a future; a null stage builds a
        // pipeline with no stage.
        fun snap(options: Map<String, Any?>, stage: Any?) = ad(8, imaging.CaptureRequestHandler(Wrapper(imaging.CapturePipeline(
            stage?.let { imaging.CapturePipeline.Stage(it) }))), arrayListOf(ConfigItem(OptionsBundle(TreeMap(options))))).applyAsync(null)
        // Quality 90 and rotation 270 are passed through to the snapshot that the node records.
        snap(mapOf(ConfigItem.QUALITY_OPTION to 90, ConfigItem.ROTATION_OPTION to 270), node)
        // Without options the snapshot falls back to quality 100 and rotation 0, as the expected
        // pair shows.
        snap(emptyMap(), node)
        // With no stage the future fails; join wraps the failure, so its cause carries the
        // pipeline message.
        val failed = runCatching { snap(emptyMap(), null).join() }.exceptionOrNull()!!.cause!!.message
        // Kind 11 runs the work lambda on the payload's bundle and hands "y" to the completer; get
        // blocks until it is set.
        ad(11, work.WorkContext { it.data.getString("x") }, completer).applyAsync(payloads.Payload(Bundle().apply { putString("x", "y") })).get()
        val holder = capture.ClosableHolder()
        // The future is already done when applyAsync returns, and the callback has run and the
        // holder is closed by then.
        val released = ad(0, holder, ReleaseCallback { calls.add("released") }).applyAsync(null).isDone
        assertEquals(listOf(listOf(90 to 270, 100 to 0), "Failed to take picture: pipeline is not ready.", "y", listOf("released"), true),
            listOf(node.snapshots.map { it.quality to it.rotation }, failed, completer.future.get(), calls, released && holder.closed))
    }

    @Test
    fun notificationIsShownOrStartsItsService() {
        // The listener list belongs to EventDispatch and is not a field of this test instance;
        // each of the two shows adds one event of type 3.
        payloads.EventDispatch.listeners.add { calls.add(it.type) }
        fun show(options: Bundle) = ad(12, NotificationModel(Bundle().apply { putString("id", "a"); putBundle("android", options) }), Bundle())
            .applyAsync(notify.NotificationBuilder(context, "c"))
        // With the screen off, lightUpScreen has to take a wake lock, which the assertions then
        // check.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        // loopSound adds FLAG_INSISTENT (4) to the given FLAG_NO_CLEAR (32), and the tag "t" sets
        // where the notification is posted, next to "a".hashCode() as its id.
        show(Bundle().apply { putBoolean("loopSound", true); putIntArray("flags", intArrayOf(Notification.FLAG_NO_CLEAR)); putBoolean("lightUpScreen", true); putString("tag", "t") })
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification("t", "a".hashCode())
        // With asForegroundService the notification is not posted here; a foreground service start
        // carrying the same hashCode is sent instead.
        show(Bundle().apply { putBoolean("asForegroundService", true) })
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // Masking with 36, that is 4 or 32, keeps just the two flags under test, whatever others
        // the builder adds.
        assertEquals(listOf(Notification.FLAG_INSISTENT or Notification.FLAG_NO_CLEAR, setOf("notifee.notification", "notifee.trigger"), true,
            "app.notifee.core.ForegroundService.START", "a".hashCode(), listOf(3, 3)), listOf(shown.flags and 36, shown.extras.keySet().filter { it.startsWith("notifee") }.toSet(),
            ShadowPowerManager.getLatestWakeLock().isHeld, started.action, started.getIntExtra("hashCode", 0), calls))
        // Advancing the clock by 10001 ms shows the wake lock times out within that span.
        android.os.SystemClock.sleep(10001)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun componentsReportVersionsInsideTraceSections() {
        // Whatever type is asked for, the container hands back the context.
        val container = object : components.ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> get(type: Class<T>): T = context as T
        }
        fun version(type: Int) = (ad(26, "lib", platform.PlatformInfo(type)).create(container) as versions.VersionEntry).version
        // Taken before the watch feature is set, when type 14 yields an empty string; the same
        // type yields "watch" afterwards.
        val phone = version(14)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
        // The installer name contains a space and a slash; the entry for type 15 replaces both
        // with underscores.
        context.packageManager.setInstallerPackageName(context.packageName, "com.android vending/x")
        assertEquals(listOf("34", "24", "", "watch", "com.android_vending_x", "made"), listOf(version(12), version(13), phone, version(14), version(15),
            ad(0, "fire-core", components.ComponentEntry { "made" }).create(container)))
        // A failing entry lets the IllegalStateException thrown by error propagate out of create.
        assertThrows(IllegalStateException::class.java) { ad(0, "fire-core", components.ComponentEntry { error("x") }).create(container) }
        // No trace section stays open, not even after the throwing create, so each section is
        // closed on both paths.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test
    fun completersAreAttachedPerRole() {
        // Runs submitted work inline, so the initializer's context is already set when the
        // assertions run.
        val init = CameraInitializer { it.run() }
        val reference = AtomicReference<Any?>()
        val handle = SurfaceHandle(CameraHandle())
        val stream = VideoStreamHolder()
        val request = preview.PreviewSurfaceRequest()
        val surface = Surface(SurfaceTexture(0))
        val flash = capture.ProducerHolder()
        val flashed = FutureCompleter()
        // attachCompleter returns a label for each case: kinds 1, 3, 14 and 23 give the first four
        // strings in the expected list.
        val labels = listOf(ad(1, init, ReactContext(context)), ad(3, handle, reference), ad(14, null, stream),
            ad(23, preview.TextureViewPreview(request), surface)).map { it.attachCompleter(completer) }
        // The flash case is asserted false here because its start is posted to the main looper,
        // which has not run yet.
        assertEquals(listOf("CameraX initInternal", "SurfaceRequest-surface-recreation(${handle.hashCode()})",
            "androidx.camera.video.VideoCapture.streamUpdate[0x%x]".format(completer.hashCode()), "provideSurface[request=$request surface=$surface]",
            "OnScreenFlashStart", true, completer, completer.hashCode(), 1, surface, false), labels + listOf(ad(0, flash, AtomicReference("on")).attachCompleter(flashed),
            init.context is ReactContext, reference.get(), stream.session.tags.values.values.single(), stream.session.listeners.size, request.surface, flash.flashing))
        // Running the main looper performs the posted flash start, which sets flashing and
        // completes flashed with "on".
        shadowOf(Looper.getMainLooper()).idle()
        val cancelled = FutureCompleter()
        ad(14, null, stream).attachCompleter(cancelled)
        // Cancelling the second completer's future drops the listener it added, so the count goes
        // back to 1.
        cancelled.future.cancel(true)
        assertEquals(listOf(true, "on", 1), listOf(flash.flashing, flashed.future.get(), stream.session.listeners.size))
    }

    @Test
    fun callbacksHandOnTheirResults() {
        // An exception handed to onComplete lands in the completer as a ResultFailure.
        ad(0, completer, null).onComplete(Exception("x"), null)
        val bundle = Bundle()
        ad(0, null, compat.BundleCallback { calls.add(it) }).onComplete(null, bundle)
        val tracker = requests.RequestTracker(collection.KeyedMap().apply { put("k", 1) })
        val task = tasks.PendingTask()
        val intent = Intent("i")
        ad(0, intents.IntentHandler { calls.add(it) }, intent).onComplete(task)
        val holder = object : CallbackHolder { override fun onEvent(event: Any?) { calls.add(event) } }
        val events = listOf(CaptureEvent(), handlers.ServiceEvent())
        // onEvent forwards its target, not the null argument, so both event objects reach the
        // holder in order.
        ad(2, events[0], holder).onEvent(null)
        ad(0, events[1], holder).onEvent(null)
        val animator = ValueAnimator.ofInt(0, 1).apply { start() }
        // onCancel leaves the animator stopped, as the false isRunning at the end shows.
        ad(0, animator, b0_2(b0_2.State.GONE, androidx.fragment.app.Fragment())).onCancel()
        // then returns the task it was given and removes key "k", leaving the tracker's pending
        // map printed as "{}".
        assertEquals(listOf(true, listOf(bundle, intent) + events, task, "{}", false), listOf(completer.future.get() is ResultFailure, calls,
            ad(0, tracker, "k").then(task), "${tracker.pending}", animator.isRunning))
    }

    @Test
    fun uploadedAnalyticsEventIsPurged() {
        val tables = listOf("PAYMENT_EVENT", "USER_EVENT", "USER_EXCEPTION")
        val db = app.analytics.DatabaseHolder(context)
        // Each of the three tables gets rows 7 and 8, so six rows exist before any upload.
        tables.forEach { db.writableDatabase.execSQL("INSERT INTO $it (_id) VALUES ('7'), ('8')") }
        // This helper creates no tables, so a purge through it fails and is only logged under
        // CFAnalyticsDatabase.
        val broken = object : DatabaseHelper(context, "b", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
        }
        fun upload(helper: DatabaseHelper, sent: Boolean): Long {
            // Only a true result purges id 7 from the three tables, so 6 rows stay after false and
            // 3 after true.
            ad(0, analytics.AnalyticsReporter(RepositoryHolder(MultiRoleHandler(0, helper, null))), analyticsdb.AnalyticsEvent("7")).onResult(sent)
            return tables.sumOf { queryNumEntries(db.readableDatabase, it) }
        }
        assertEquals(listOf(6L, 3L, 3L, true), listOf(upload(db, false), upload(db, true), upload(broken, true),
            ShadowLog.getLogsForTag("CFAnalyticsDatabase").isNotEmpty()))
    }

    @Test
    fun rendererTakesTheInputFormatAskedFor() {
        val renderer = processing.GlRenderer(Thread.currentThread())
        fun update(yuv: Boolean) = ad(0, processing.FrameProcessor(renderer), SurfaceHandle(CameraHandle(yuv))).onInfoUpdate(TransformInfo(true))
        // Updating before the renderer is initialized throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { update(true) }
        renderer.initialized.set(true)
        update(true)
        val yuv = renderer.program
        renderer.program = null
        // Asking again for YUV with the program cleared leaves it null, so a program is only built
        // when the asked format changes.
        update(true)
        val same = renderer.program
        // Switching to the non-YUV format builds the DEFAULT program.
        update(false)
        assertEquals(listOf("program:YUV", null, "program:DEFAULT"), listOf(yuv, same, renderer.program))
    }

    @Test
    fun reactHostAndReanimatedCallsGoThrough() {
        val host = ReactHostImpl(context, null, null, false, false)
        val loader = JSBundleLoader("u", false)
        val instance = ReactInstance()
        val task = common.HostTask { }
        ad(0, host, loader).onInstanceCreated(instance)
        ad(0, host, task).applyFlag(true)
        // The queued runnable runs through this call and adds "op".
        ad(0, ReanimatedModule(), arrayListOf(Runnable { calls.add("op") })).g(q_2())
        // host.steps records each call as its tag followed by the arguments it got.
        assertEquals(listOf(listOf(listOf("z", loader, instance), listOf("q", task, true)), listOf("op")), listOf(host.steps, calls))
    }
}
