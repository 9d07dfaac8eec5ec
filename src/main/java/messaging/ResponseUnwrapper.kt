package messaging

import android.os.Bundle
import tasks.PendingTask
import tasks.TaskContinuation
import java.io.IOException

/**
 * Turns a response Bundle that carries an "error" into a failed task.
 */
enum class ResponseUnwrapper : TaskContinuation {
    INSTANCE;

    override fun then(task: PendingTask): Any? {
        val error = (task.result() as Bundle?)?.getString("error") ?: return task
        return PendingTask().apply { setException(IOException(error)) }
    }
}
