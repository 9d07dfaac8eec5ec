package executors

import android.os.StrictMode

/** How a worker thread runs its tasks: its priority and, if set, its strict-mode policy. */
class ThreadPolicyTask(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
