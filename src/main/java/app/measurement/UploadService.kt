package app.measurement

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

/**
 * The measurement upload service: stored batches, network state, its worker thread and log. The
 * upload itself and the scheduled runs belong to Play services; here they are recorded.
 */
open class UploadService(context: Context) {
    @JvmField
    val store = Store()

    @JvmField
    val network = Network(context)

    /** True while an upload is in flight. */
    @JvmField
    var uploading = false

    /** The app ids whose upload was started at once. */
    @JvmField
    val startedUploads = ArrayList<String?>()

    /** How many times the next upload run was scheduled. */
    @JvmField
    var scheduledRuns = 0

    /** Work waiting for the current upload to end. */
    @JvmField
    val queue = ArrayList<Runnable>()

    private val worker = Worker(Thread.currentThread())
    private val logger = Logger()

    fun worker(): Worker = worker

    fun logger(): Logger = logger

    fun checkInitialized() {
        check(store.initialized) { "Upload store not initialized" }
    }

    fun uploadNow(appId: String?) {
        uploading = true
        startedUploads.add(appId)
    }

    fun scheduleNext() {
        scheduledRuns++
    }

    /** Runs the queued work, in order. */
    fun drainQueue() {
        val work = ArrayList(queue)
        queue.clear()
        work.forEach { it.run() }
    }

    /** The thread the service's work must run on. */
    class Worker(private val thread: Thread) {
        fun checkOnThread() {
            check(Thread.currentThread() === thread) { "Call expected from worker thread" }
        }
    }

    /** Batches by row id with their app id, and each batch's retry count. */
    class Store {
        @JvmField
        var initialized = true

        @JvmField
        val batches = HashMap<Long, String?>()

        @JvmField
        val retries = HashMap<Long, Int>()

        fun removeBatch(rowId: Long) {
            batches.remove(rowId)
            retries.remove(rowId)
        }

        fun hasPending(appId: String?): Boolean = batches.containsValue(appId)

        fun updateRetry(rowId: Long) {
            retries[rowId] = (retries[rowId] ?: 0) + 1
        }
    }

    class Network(private val context: Context) {
        fun isConnected(): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }
    }

    /** The service's log channels, under the tag "FA". */
    class Logger {
        @JvmField
        val verbose = Channel(Log.VERBOSE)

        @JvmField
        val warning = Channel(Log.WARN)
    }

    class Channel(private val priority: Int) {
        fun record(first: String?, status: Int, message: String) {
            Log.println(priority, "FA", "$message: $first, $status")
        }

        fun report(message: String, appId: String?, status: Int, error: Any) {
            Log.println(priority, "FA", "$message: $appId, $status, $error")
        }
    }

    companion object {
        @JvmStatic
        fun requireInitialized(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Upload component not created")
            }
        }
    }
}
