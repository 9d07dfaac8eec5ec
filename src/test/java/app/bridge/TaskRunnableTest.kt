/*
 * Runs TaskRunnable for one kind number at a time and checks the side effect that kind has on its
 * payload. The kinds fall into groups: forwarding to a callback or a React module, one-shot queued
 * camera work, releasing resources, database cleanup, WorkManager workers, emoji font loading and
 * a statement run inside a Room transaction. Each run is synchronous, and the direct executor runs
 * work inline, so every effect can be asserted right after run returns. The database cases use
 * either helper-made databases with a chosen schema or the analytics database, so tables can be
 * present or absent on purpose.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils.queryNumEntries
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Process
import androidx.work.*
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.camera.*
import app.core.support.*
import app.emoji.EmojiFontRequest
import app.emojirepo.EmojiMetadataRepo
import com.cashfree.pg.core.api.view.CFNetworkImageView
import com.facebook.react.modules.debug.*
import com.facebook.react.modules.devloading.DevLoadingModule
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val calls = ArrayList<Any?>()
    /**
     * Runs work inline, so worker futures are settled before run returns.
     */
    private val direct = Executor { it.run() }

    private fun run(kind: Int, payload: Any) = TaskRunnable(kind, payload).run()

    /**
     * Each name opens its own database file; the schema statements run only when it is first
     * created.
     */
    private fun helper(name: String, vararg schema: String) = object : app.database.DatabaseHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) = schema.forEach(db::execSQL)
        override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
    }

    @Test
    fun delegatingKindsReachTheirTargets() {
        val modules = listOf(DevMenuModule(), DevSettingsModule(), DevLoadingModule(), app.coroutines.JobImpl())
        val image = CFNetworkImageView(context, null).apply { image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
        // Each lambda adds its own kind number, except kind 7, whose CancellableTask gets a value
        // and adds true.
        listOf(2 to app.capture.WorkerCallback { calls.add(2) }, 3 to app.actions.ActionHolder { calls.add(3) }, 7 to app.futures.CancellableTask { calls.add(it) },
            11 to app.tasks.TaskHolder { calls.add(11) }, 12 to app.events.EventHolder { calls.add(12) }, 15 to app.cache.CloseableEntry { calls.add(15) },
            17 to app.capture.ReleaseHolder { calls.add(17) }, 24 to app.imagecache.ImageCacheHolder { calls.add(24) },
            13 to modules[0], 14 to modules[1], 20 to modules[2], 26 to modules[3], 19 to image).forEach { run(it.first, it.second) }
        run(27, Intent("a.b").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // The modules each show one visible effect: the menu shown once, one reload, the loading
        // view not showing and the job cancelled; kind 19 sets the view's drawable from its own
        // bitmap.
        assertEquals(listOf(2, 3, true, 11, 12, 15, 17, 24, 1, 1, false, true, true, "a.b"), calls + listOf((modules[0] as DevMenuModule).shown,
            (modules[1] as DevSettingsModule).reloads, (modules[2] as DevLoadingModule).showing, (modules[3] as app.coroutines.JobImpl).cancelled,
            (image.drawable as BitmapDrawable).bitmap === image.image, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action))
    }

    @Test
    fun queuedWorkRunsOnceAndCameraNudgesActInTheirState() {
        val session = RecordingSession(CaptureController(), app.executors.HandlerExecutor(android.os.Handler(context.mainLooper)))
        session.pendingCallback = object : app.futures.ResultCallback {
            override fun handleResult(result: Any?) { calls.add(result) }
            override fun handleFailure(t: Throwable) {}
        }
        val recorder = app.capture.PendingRecorder().apply { scheduledTask = "t"; pendingRequest = "r" }
        // Each kind runs twice, yet the session's callback gets a single null result and the
        // recorder submits "r" only once, clearing its scheduled task, so the queued work is
        // consumed by the first run.
        repeat(2) { run(0, session); run(1, recorder) }
        // Kind 4 with an empty wrapper does nothing, so "fire" is added only once.
        listOf(app.session.CaptureSession { calls.add("fire") }, null).forEach { run(4, app.capture.HolderWrapper(app.wrappers.Wrapper(it))) }
        val cameras = listOf(Resizable(4), Resizable(9))
        // Kinds 5 and 6 act by the camera's state: Resizable(4) gets one update and no retry, and
        // Resizable(9) gets one retry and no update.
        cameras.forEach { run(5, StateWatcher(it)); run(6, app.camera.ResizeSource(it)) }
        assertEquals(listOf(null, "fire", listOf("r"), null, listOf(1, 0), listOf(0, 1)), calls + listOf(recorder.submitted, recorder.scheduledTask,
            cameras.map { it.updates }, cameras.map { it.retries }))
    }

    @Test
    fun releasesClosesAndAudioPriority() {
        val map = app.collections.ResourceMap().apply { put("a") { calls.add("a") }; put("b") { calls.add("b") } }
        // Kind 18 releases each resource in the order it was put, and a holder without resources
        // does nothing.
        listOf(ServiceHolder(0).apply { resources = map }, ServiceHolder(0)).forEach { run(18, it) }
        // Kind 22 does the same through an owner and skips a null map, which gives the second "a",
        // "b".
        listOf(app.resources.ResourceOwner(map), app.resources.ResourceOwner(null)).forEach { run(22, it) }
        val file = File.createTempFile("cache", "tmp")
        run(16, app.cache.CacheWriter(file))
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        run(21, app.images.ImageHolder(bitmap))
        // Kind 10 runs the runnable at priority -16, the value of Process.THREAD_PRIORITY_AUDIO.
        run(10, Runnable { calls.add(Process.getThreadPriority(Process.myTid())) })
        assertEquals(listOf("a", "b", "a", "b", -16, false, true), calls + listOf(file.exists(), bitmap.isRecycled))
    }

    @Test
    fun analyticsWipeAndImageCacheTrim() {
        val tables = arrayOf("PAYMENT_EVENT", "USER_EVENT", "USER_EXCEPTION")
        val analytics = app.analytics.DatabaseHolder(context)
        tables.forEach { analytics.writableDatabase.execSQL("INSERT INTO $it (_id) VALUES (1)") }
        run(8, MultiRoleHandler(0, analytics, null))
        // This database has no analytics tables, so the wipe fails and is only logged.
        run(8, MultiRoleHandler(0, helper("b"), null))
        val images = helper("i", "CREATE TABLE IMAGES (_id INTEGER PRIMARY KEY, created_timestamp, accessed_timestamp)")
        val now = System.currentTimeMillis() / 1000
        // Rows 1 to 5 are created 2592001 seconds before now and the rest now; accessed_timestamp
        // equals the row id, so lower ids count as least recently accessed.
        for (i in 1..60) images.writableDatabase.execSQL("INSERT INTO IMAGES VALUES (?, ?, ?)", arrayOf(i, if (i <= 5) now - 2592001 else now, i))
        // The trim keeps 50 rows starting at id 11, so besides the five old rows it also drops
        // rows 6 to 10, the next lowest by access time.
        run(23, TaggedHolder(0, images, null))
        val left = images.readableDatabase.rawQuery("SELECT min(_id), count(*) FROM IMAGES", null).use { it.moveToFirst(); listOf(it.getInt(0), it.getInt(1)) }
        assertEquals(listOf(0L, listOf(11, 50), true), listOf(tables.sumOf { queryNumEntries(analytics.readableDatabase, it) }, left,
            org.robolectric.shadows.ShadowLog.getLogsForTag("CFAnalyticsDatabase").isNotEmpty()))
    }

    @Test
    fun cancelledCoroutineWorkerCancelsItsJob() {
        val params = WorkerParameters(UUID.randomUUID(), Data(emptyMap()), direct, Any())
        // The first worker's z is cancelled and the second's is set, and only the first one's y
        // ends up cancelled after kind 9 runs.
        val workers = listOf(object : CoroutineWorker(context, params) {}.apply { z.cancel(true) }, object : CoroutineWorker(context, params) {}.apply { z.set("ok") })
        workers.forEach { run(9, it) }
        assertEquals(listOf(true, false), workers.map { it.y.cancelled })
    }

    class EchoWorker(c: Context, p: WorkerParameters) : ListenableWorker(c, p) {
        /**
         * Finishes at once with "echo", which track reads back as a plain string.
         */
        override fun startWork() = SettableFuture().apply { set("echo") }
    }

    class ThrowingWorker(c: Context, p: WorkerParameters) : ListenableWorker(c, p) {
        /**
         * Fails while starting, so the delegate never gets a future.
         */
        override fun startWork(): SettableFuture = error("start")
    }

    /** Kind 25's result for a delegate [worker] whose stored spec is [spec]. */
    private fun track(worker: String?, spec: WorkSpec? = WorkSpec(""), unmet: Boolean = false, cancelled: Boolean = false): Any? {
        val id = UUID.randomUUID()
        // Without a spec stored under the id, kind 25 finds no spec for the worker.
        if (spec != null) app.workruntime.WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().specs["$id"] = spec
        val data = Data(mapOf("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME" to worker))
        val tracking = ConstraintTrackingWorker(context, WorkerParameters(id, data, direct, Any())).apply { X = unmet }
        if (cancelled) tracking.Y.cancel(true)
        run(25, tracking)
        // A string result is returned as it is; any other result is reduced to its class's simple
        // name.
        return tracking.Y.value.let { it as? String ?: it?.javaClass?.simpleName }
    }

    @Test
    fun constraintTrackingWorkerStartsOrRefusesItsDelegate() {
        val echo = EchoWorker::class.java.name
        val throwing = ThrowingWorker::class.java.name
        // The outcomes, in order: a started delegate echoes; a null class, an unknown class and a
        // missing spec fail; a spec that requires charging and a throwing delegate with unmet set
        // both ask for a retry; a throwing delegate fails; a cancelled tracker yields
        // ForegroundInfoHolder.
        assertEquals(listOf("echo", "ResultFailure", "ResultFailure", "ResultFailure", "ResultRetry", "ResultRetry", "ResultFailure", "ForegroundInfoHolder"),
            listOf(track(echo), track(null), track("no.Such"), track(echo, null), track(echo, WorkSpec("").apply { requiresCharging = true }),
                track(throwing, unmet = true), track(throwing), track(echo, cancelled = true)))
    }

    @Test
    fun emojiFontLoadsOrFails() {
        val font = File.createTempFile("emoji", ".ttf")
        // This 32-byte buffer is enough for the loader to succeed; the metadata it reads back has
        // 4 bytes remaining.
        font.writeBytes(ByteBuffer.allocate(32).putShort(4, 1).putInt(12, 0x6d657461).putInt(20, 28).putInt(24, 4).array())
        fun load(status: Int, file: File, callback: Boolean = true) = EmojiFontRequest(context) { EmojiFontRequest.FontInfo(status, Uri.fromFile(file)) }.also {
            if (callback) it.callback = object : EmojiFontRequest.LoaderCallback {
                override fun onLoaded(repo: EmojiMetadataRepo) { calls.add(repo.metadata.remaining()) }
                override fun onFailed(error: Throwable?) { calls.add(error!!.message) }
            }
            run(28, it)
        }
        // Without a callback a successful load adds nothing to calls.
        load(0, font, false)
        // Success, a non-OK status and a missing file each leave the callback null when they
        // finish.
        val cleared = listOf(load(0, font), load(1, font), load(0, File("none"))).all { it.callback == null }
        assertEquals(listOf(4, "fetchFonts result is not OK. (1)", "Unable to open file.", true), calls + cleared)
    }

    @Test
    fun roomStatementRunsInATransaction() {
        val db = helper("t", "CREATE TABLE t (id PRIMARY KEY)").writableDatabase
        val holder = app.bridge2.TypedWrapper(0, app.storage.DatabaseHolder(app.notifee.core.database.NotifeeCoreDatabase_Impl(db), DatabaseDao(db, "INSERT INTO t VALUES (1)")))
        // The insert runs inside a transaction and commits, so one row is present.
        run(99, holder)
        // The second insert breaks the primary key; the exception is thrown and the transaction
        // still ends, so inTransaction is false afterwards.
        val error = runCatching { run(99, holder) }.exceptionOrNull()
        assertEquals(listOf(1L, false, true), listOf(queryNumEntries(db, "t"), db.inTransaction(), error is android.database.SQLException))
    }
}
