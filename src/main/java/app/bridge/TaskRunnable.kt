/*
 * Defines a Runnable that picks one of many small jobs by an integer kind and casts payload to the
 * type that job expects, so a payload of the wrong type fails with ClassCastException at the cast.
 * The jobs cover completing or cancelling callbacks, futures and jobs, resubmitting a pending
 * request, nudging camera state, releasing caches and resources, and pruning analytics and
 * image-cache SQLite tables. Other jobs delegate a constrained WorkManager worker, load an emoji
 * font and run a DAO statement against a database. Kind 25 posts a kind-26 TaskRunnable that
 * cancels the constraint-listening job it started once the worker's future completes.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Typeface
import android.os.Process
import android.os.Trace
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.actions.ActionHolder
import app.bridge2.TypedWrapper
import app.cache.CacheResource
import app.cache.CacheWriter
import app.cache.CloseableEntry
import app.camera.Resizable
import app.camera.ResizeSource
import app.camera.StateWatcher
import app.capture.HolderWrapper
import app.capture.PendingRecorder
import app.capture.ReleaseHolder
import app.capture.StringHelpers
import app.capture.TraceNames
import app.capture.WorkerCallback
import app.collections.ResourceMap
import app.concurrent.ForegroundInfoHolder
import app.constraints.ConstraintLogTag
import app.core.support.DatabaseDao
import app.core.support.MultiRoleHandler
import app.core.support.ServiceHolder
import app.core.support.TaggedHolder
import app.coroutines.JobImpl
import app.database.DatabaseHelper
import app.emoji.EmojiFontRequest
import app.emojirepo.EmojiMetadataRepo
import app.events.EventHolder
import app.executors.ResultAdapter
import app.futures.CancellableTask
import app.futures.ResultCallback
import app.graphics.FontFileLoader
import app.imagecache.ImageCacheHolder
import app.images.ImageHolder
import app.listeners.ListenerTask
import app.logging.Logger
import app.notifee.core.Notifee
import app.notifee.core.database.NotifeeCoreDatabase_Impl
import app.resources.ResourceOwner
import app.session.CaptureSession
import app.shared.MetadataReader
import app.shim.DispatchAdapter
import app.storage.DatabaseHolder
import app.tasks.TaskHolder
import app.typeface.TypefaceBuilder
import app.work.DelegateFactory
import app.work.ResultFailure
import app.work.ResultRetry
import app.workers.LogTag
import app.workruntime.WorkManagerImpl
import app.wrappers.Wrapper
import com.cashfree.pg.core.api.view.CFNetworkImageView
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.debug.DevMenuModule
import com.facebook.react.modules.debug.DevSettingsModule
import com.facebook.react.modules.devloading.DevLoadingModule
import logging.WorkLogger
import java.nio.MappedByteBuffer

/**
 * kind and payload are fixed at construction, so each instance performs the same job every time it
 * runs.
 */
class TaskRunnable(val kind: Int, val payload: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val v = payload as RecordingSession
                // After the callback gets a null result it is cleared, so a second run does
                // nothing unless pendingCallback was set again.
                val callback = v.pendingCallback as ResultCallback?
                if (callback != null) {
                    callback.handleResult(null)
                    v.pendingCallback = null
                }
            }
            1 -> {
                val v = payload as PendingRecorder
                // scheduledTask is cleared and pendingRequest is taken under the same lock, and
                // the request is nulled before submit, so one stored request is submitted only
                // once.
                synchronized(v.lock) {
                    v.scheduledTask = null
                    val request = v.pendingRequest
                    if (request != null) {
                        v.pendingRequest = null
                        v.submit(request)
                    }
                }
            }
            2 -> {
                (payload as WorkerCallback).dispatch()
            }
            3 -> {
                (payload as ActionHolder).perform()
            }
            4 -> {
                // Unwraps two layers to reach the session; a null session means nothing fires.
                val v = (((payload as HolderWrapper).wrapped as Wrapper).value as CaptureSession?)
                if (v != null) {
                    v.callback.fire()
                }
            }
            5 -> {
                val v = payload as StateWatcher
                // update(false) is called only when the state equals 4; any other state leaves the
                // camera untouched.
                if (v.camera.state == 4) {
                    v.camera.update(false)
                }
            }
            6 -> {
                val v = payload as ResizeSource
                // retry is called only when the state equals 9; other states are left alone.
                if ((v.camera as Resizable).state == 9) {
                    (v.camera as Resizable).retry()
                }
            }
            7 -> (payload as CancellableTask).cancel(true)
            8 -> {
                val v = payload as MultiRoleHandler
                try {
                    // A null where clause deletes every row, so all three tables are emptied. Any
                    // exception, including one from opening the database, is logged under the
                    // CFAnalyticsDatabase tag and not rethrown.
                    val writableDatabase: SQLiteDatabase = (v.primary as DatabaseHelper).writableDatabase
                    writableDatabase.delete("PAYMENT_EVENT", null, null)
                    writableDatabase.delete("USER_EVENT", null, null)
                    writableDatabase.delete("USER_EXCEPTION", null, null)
                    writableDatabase.close()
                } catch (e: Exception) {
                    val logger: Logger = Logger.get()
                    StringHelpers.appendMessageAndLog(e, StringBuilder("Handled Gracefully, message: "), logger, "CFAnalyticsDatabase")
                }
            }
            9 -> {
                val v = payload as CoroutineWorker
                if (v.z.value is ForegroundInfoHolder) {
                    v.y.cancel(null)
                }
            }
            10 -> {
                // The priority applies to the calling thread and stays
                // set after the runnable returns.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                (payload as Runnable).run()
            }
            11 -> (payload as TaskHolder).process()
            12 -> DeviceEventManagerModule.a(payload as EventHolder)
            13 -> DevMenuModule.a(payload as DevMenuModule)
            14 -> DevSettingsModule.b(payload as DevSettingsModule)
            15 -> (payload as CloseableEntry).close()
            16 -> {
                val v = payload as CacheWriter
                // closed is set first so cleanUp runs with the writer already marked closed.
                v.closed = true
                v.cleanUp()
            }
            17 -> (payload as ReleaseHolder).release()
            18 -> {
                val v = payload as ServiceHolder
                val map = v.resources as ResourceMap?
                if (map != null) {
                    // Releases every resource in the map; a null map means there is nothing to
                    // release.
                    for (resource in map.values as Collection<CacheResource>) {
                        resource.release()
                    }
                }
            }
            19 -> CFNetworkImageView.a(payload as CFNetworkImageView)
            20 -> DevLoadingModule.b(payload as DevLoadingModule)
            21 -> {
                val v = payload as ImageHolder
                // As in kind 16, closed is set before cleanUp runs.
                v.closed = true
                v.cleanUp()
            }
            22 -> {
                val v = payload as ResourceOwner
                // Same release loop as kind 18, applied to a ResourceMap owned by a ResourceOwner.
                val map = v.resources as ResourceMap?
                if (map != null) {
                    for (resource in map.values as Collection<CacheResource>) {
                        resource.release()
                    }
                }
            }
            23 -> {
                val v: SQLiteOpenHelper = (payload as TaggedHolder).primary as DatabaseHelper
                try {
                    val writableDatabase = v.writableDatabase
                    if (writableDatabase.isOpen) {
                        // Drop entries created more than 30 days ago
                        val builder = StringBuilder("DELETE FROM IMAGES WHERE created_timestamp <= ")
                        // Timestamps are compared in seconds: 2592000 is 30 × 86400. With now at
                        // 1,700,000,000 s the cutoff is 1,697,408,000, and rows created at or
                        // before it are deleted.
                        builder.append((System.currentTimeMillis() / 1000) - 2592000)
                        val query = builder.toString()
                        try {
                            // A failing age-based delete is only printed, so the count-based trim
                            // below still runs.
                            writableDatabase.compileStatement(query).execute()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Keep only the 50 most recently accessed entries
                    if (DatabaseUtils.queryNumEntries(v.readableDatabase, "IMAGES") > 50L && writableDatabase.isOpen) {
                        // The count is taken on the readable database. With 60 rows, the subquery
                        // keeps the 50 with the newest accessed_timestamp and deletes the other
                        // 10.
                        writableDatabase.compileStatement("DELETE FROM IMAGES WHERE _id NOT IN ( SELECT _id FROM IMAGES ORDER BY accessed_timestamp DESC LIMIT 50)")
                            .execute()
                    }
                    writableDatabase.close()
                } catch (e: Exception) {
                    // Any failure to open or use the database is logged under the
                    // ImageCachingDatabase tag and not rethrown.
                    Logger.get().log("ImageCachingDatabase", e.message)
                }
            }
            24 -> (payload as ImageCacheHolder).prune()
            25 -> {
                val v = payload as ConstraintTrackingWorker
                // Delegation runs only while Y's value is not yet a ForegroundInfoHolder;
                // otherwise this kind does nothing.
                if (v.Y.value !is ForegroundInfoHolder) {
                    // The delegate's class name is read under the ARGUMENT_CLASS_NAME key. A null
                    // or empty name ends the work with ResultFailure.
                    val className = v.v.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val other = WorkLogger.get()
                    if (className == null || className.length == 0) {
                        other.error(LogTag.tag, "No worker to delegate to.")
                        val future = v.Y
                        future.set(ResultFailure())
                    } else {
                        val workerFactory = v.v.e
                        val c: Context = v.c
                        val y: WorkerParameters = v.y
                        workerFactory.javaClass
                        // The created delegate is stored in Z before the null check, and the
                        // ListenerTask and the catch block below read it from there. A null
                        // delegate also ends with ResultFailure.
                        val delegate = DelegateFactory.createWorker(c, className, y)
                        v.Z = delegate
                        if (delegate == null) {
                            other.debug(LogTag.tag, "No worker to delegate to.")
                            val future = v.Y
                            future.set(ResultFailure())
                        } else {
                            val workManagerImpl = WorkManagerImpl.getInstance(v.c)
                            val workSpecDao = workManagerImpl.workDatabase.workSpecDao()
                            val id = v.v.a.toString()
                            // The work spec is looked up by the id string. Without it no
                            // constraints can be checked, so the work fails.
                            val workSpec = workSpecDao.getWorkSpec(id)
                            if (workSpec == null) {
                                val future = v.Y
                                future.set(ResultFailure())
                            } else {
                                val trackers = workManagerImpl.trackers
                                val tracker = DispatchAdapter(trackers)
                                val dispatcher = workManagerImpl.workTaskExecutor.taskCoroutineDispatcher
                                // Constraint listening runs on the task dispatcher with v as
                                // receiver. The returned job is cancelled by a kind-26
                                // TaskRunnable, run through ResultAdapter(2) as soon as Y
                                // completes with any result.
                                val job = ConstraintLogTag.listen(tracker, workSpec, dispatcher, v)
                                v.Y.addListener(TaskRunnable(26, job), ResultAdapter(2))
                                // If constraints hold now, the delegate is started and its future
                                // goes to a kind-16 ListenerTask on v.v.c. If they do not hold,
                                // the work asks for a retry at once.
                                if (tracker.isConstrained(workSpec)) {
                                    other.debug(LogTag.tag, "Constraints met for delegate " + className)
                                    try {
                                        val worker = v.Z
                                        val startFuture = worker!!.startWork()
                                        startFuture.addListener(ListenerTask(16, v, startFuture), v.v.c)
                                    } catch (e: Throwable) {
                                        val tag = LogTag.tag
                                        val builder = StringBuilder("Delegated worker ")
                                        builder.append(className)
                                        builder.append(" threw exception in startWork.")
                                        val message = builder.toString()
                                        if (other.level <= Log.DEBUG) {
                                            Log.d(tag, message, e)
                                        }
                                        synchronized(v.z) {
                                            if (v.X) {
                                                other.debug(tag, "Constraints were unmet, Retrying.")
                                                val future = v.Y
                                                future.set(ResultRetry())
                                            } else {
                                                val future = v.Y
                                                future.set(ResultFailure())
                                            }
                                        }
                                    }
                                } else {
                                    val builder = StringBuilder("Constraints not met for delegate ")
                                    builder.append(className)
                                    builder.append(". Requesting retry.")
                                    other.debug(LogTag.tag, builder.toString())
                                    val future = v.Y
                                    future.set(ResultRetry())
                                }
                            }
                        }
                    }
                }
            }
            // Cancels the constraint-listening job that kind 25 created, once that worker's future
            // has completed.
            26 -> (payload as JobImpl).cancel(null)
            // Starts the payload Intent from the context returned by Notifee.getContext.
            27 -> Notifee.getContext().startActivity(payload as Intent)
            28 -> {
                val v = payload as EmojiFontRequest
                // With no callback registered, nothing is fetched, since there is no one to report
                // a result or failure to.
                synchronized(v.lock) { if (v.callback == null) return }
                val error: Throwable
                try {
                    val result = v.fetchFonts()
                    if (result.statusCode == 2) {
                        synchronized(v.lock) {}
                    }
                    // Any status other than 0, including 2, becomes an exception reported through
                    // onFailed. For example, status 1 yields the message "fetchFonts result is not
                    // OK. (1)".
                    if (result.statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + result.statusCode + ")")
                    }
                    // Trace sections are nested for typeface building, typeface creation and
                    // metadata parsing. Every throwing path ends its own section before
                    // rethrowing, so beginSection and endSection stay paired on both success and
                    // failure.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fontHelper = v.fontHelper
                        val context: Context = v.context
                        fontHelper.javaClass
                        val arr = arrayOf(result)
                        val name = TraceNames.format("TypefaceCompat.createFromFontInfo")
                        Trace.beginSection(name)
                        val typeface: Typeface? = try {
                            TypefaceBuilder.impl.createTypeface(context, arr, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer: MappedByteBuffer? = FontFileLoader.load(v.context, result.uri)
                        // Both the created typeface and the mapped font file are needed to build
                        // the metadata repo; either one missing fails the load.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        val created = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadataRepo(typeface, MetadataReader.read(buffer))
                        } catch (th: Throwable) {
                            Trace.endSection()
                            throw th
                        }
                        Trace.endSection()
                        created
                    } catch (th: Throwable) {
                        Trace.endSection()
                        throw th
                    }
                    Trace.endSection()
                    // The callback is read again under the lock, so a callback cleared meanwhile
                    // receives nothing. cleanUp then runs, and the early return skips the failure
                    // path.
                    synchronized(v.lock) { v.callback?.onLoaded(repo) }
                    v.cleanUp()
                    return
                } catch (th: Throwable) {
                    error = th
                }
                // Any throwable from fetching, creating the typeface, mapping the file or parsing
                // metadata ends here and goes to onFailed, followed by cleanUp.
                synchronized(v.lock) { v.callback?.onFailed(error) }
                v.cleanUp()
            }
            else -> {
                // Every kind not matched above, meaning below 0 or above 28, lands here and needs
                // a TypedWrapper holding a DatabaseHolder.
                val v = (payload as TypedWrapper).value as DatabaseHolder
                val database = v.database as NotifeeCoreDatabase_Impl
                database.b()
                val dao = v.statement as DatabaseDao
                // The statement is acquired from the DAO after b and before c. The finally block
                // calls j and returns the statement to the DAO whether execute succeeds or throws,
                // while n runs only after a successful execute.
                val statement = dao.acquire()
                database.c()
                try {
                    statement.execute()
                    database.n()
                } finally {
                    database.j()
                    dao.release(statement)
                }
            }
        }
    }
}
