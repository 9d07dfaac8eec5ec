package cameracore

import app.bridge2.TypedWrapper
import camera.PreviewCamera
import preview.PreviewHost
import preview.StreamStateObserver
import java.util.function.Consumer

/**
 * A preview callback picked by [tag]: 12 keeps new transformation info on the preview; 13 runs when
 * the surface is let go and stops following the camera state ([first] the observer, [second] the camera).
 */
class TaggedTask(@JvmField val owner: Any?, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val tag: Int) :
    Consumer<Any?> {
    override fun accept(value: Any?) {
        val host = (owner as TypedWrapper).value as PreviewHost
        if (tag == 12) {
            host.transform.set(value)
        } else {
            val observer = first as StreamStateObserver
            if (host.activeObserver.compareAndSet(observer, null)) {
                host.streamState.set(PreviewHost.IDLE)
            }
            (second as PreviewCamera).observers.remove(observer)
        }
    }
}
