package runtime

import provide.InstanceProvider

import java.util.concurrent.Executors

/** Makes the transport's executor: one background thread. */
enum class ExecutorFactory : InstanceProvider {
    INSTANCE;

    override fun get(): Any = Executors.newSingleThreadExecutor()
}
