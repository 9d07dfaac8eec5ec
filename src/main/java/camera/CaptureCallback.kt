package camera

import android.graphics.Rect
import android.view.Surface
import cameracore.TaggedTask
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * A use case's request for a surface from [camera]: served at most once; the info listener hears
 * transformation updates.
 */
class CaptureCallback(@JvmField val camera: PreviewCamera, @JvmField val rgba8888Required: Boolean) {
    @JvmField
    var surface: Surface? = null

    @JvmField
    var infoListener: TaggedTask? = null

    private var onRelease: Runnable? = null

    fun setInfoListener(executor: Executor, listener: TaggedTask) {
        infoListener = listener
        executor.execute { listener.accept(camera.sensorRect) }
    }

    fun isServiced(): Boolean = surface != null

    fun provide(surface: Surface, executor: Executor?, callback: Consumer<Any?>) {
        this.surface = surface
        onRelease = Runnable { callback.accept(surface) }.let { r -> if (executor == null) r else Runnable { executor.execute(r) } }
    }

    /** The camera is done with the surface: hands it back to its provider. */
    fun release() {
        onRelease?.run()
    }
}

/** A camera as a preview sees it: its info, sensor rectangle and state observers. */
class PreviewCamera(private val info: Any?, @JvmField val sensorRect: Rect) {
    @JvmField
    val observers = LinkedHashMap<Any, Executor>()

    fun getInfo(): Any? = info

    fun getControl(): PreviewCamera = this

    fun getSensorRect(): Rect = sensorRect

    fun getState(): PreviewCamera = this

    fun addObserver(executor: Executor, observer: Any) {
        observers[observer] = executor
    }
}

/** Hands a surface request to whoever provides the surface. */
interface SurfaceRequestHandler {
    fun onSurfaceRequested(request: CaptureCallback?)
}

/** A setting whose change waits in [pending] while locked, then [applyUpdate] sends the current one. */
open class PendingValueHolder(private val current: Int, private val update: Runnable) {
    @JvmField
    val pending = java.util.concurrent.atomic.AtomicReference<Int?>()

    fun getCurrent(): Int = current

    fun applyUpdate() = update.run()
}
