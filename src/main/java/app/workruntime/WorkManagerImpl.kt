package app.workruntime

import android.content.Context
import app.core.support.WorkSpec
import trackers.Trackers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's work manager: its [workDatabase], constraint [trackers] and [workTaskExecutor]. */
class WorkManagerImpl private constructor(context: Context) {
    @JvmField
    val workDatabase = WorkDatabase()

    @JvmField
    val trackers = Trackers(context)

    @JvmField
    val workTaskExecutor = TaskExecutor()

    /** Stored work specs. */
    class WorkDatabase {
        private val dao = WorkSpecDao()

        fun workSpecDao(): WorkSpecDao = dao
    }

    /** Work specs by id. */
    class WorkSpecDao {
        @JvmField
        val specs: MutableMap<String, WorkSpec> = HashMap()

        fun getWorkSpec(id: String): WorkSpec? = specs[id]
    }

    /** Runs work-manager tasks; [taskCoroutineDispatcher] runs them one at a time. */
    class TaskExecutor {
        @JvmField
        val taskCoroutineDispatcher: Executor = Executors.newSingleThreadExecutor()
    }

    companion object {
        private var instance: WorkManagerImpl? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManagerImpl =
            instance ?: WorkManagerImpl(context.applicationContext).also { instance = it }
    }
}
