package render

import java.util.concurrent.Executor
import preview.PreviewCallback

/** Runs render callbacks on its GL [executor]. */
class Renderer(private val executor: Executor) {
    fun enqueue(callback: PreviewCallback) {
        executor.execute(callback)
    }
}
