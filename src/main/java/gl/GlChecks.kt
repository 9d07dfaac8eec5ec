package gl

import java.util.concurrent.atomic.AtomicBoolean

/** Input formats a GL renderer samples from. */
enum class InputFormat { DEFAULT, YUV }

/** State checks of the GL renderer. */
object GlChecks {
    @JvmStatic
    fun checkState(flag: AtomicBoolean, expected: Boolean) {
        check(flag.get() == expected) { "Renderer is not in the expected state." }
    }

    @JvmStatic
    fun checkThread(thread: Thread) {
        check(Thread.currentThread() === thread) { "Not on the GL thread." }
    }
}
