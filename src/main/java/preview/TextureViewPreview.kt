package preview

import java.util.concurrent.Executor
import java.util.function.Consumer

/** A TextureView preview and the camera's request for its surface. */
class TextureViewPreview(@JvmField val surfaceRequest: PreviewSurfaceRequest)

/** A camera's request for a preview surface; [surface] is the one given, [resultConsumer] hears when it is let go. */
class PreviewSurfaceRequest {
    @JvmField
    var surface: Any? = null

    @JvmField
    var resultConsumer: Consumer<Any?>? = null

    fun provideSurface(surface: Any, executor: Executor, consumer: Consumer<Any?>) {
        this.surface = surface
        resultConsumer = Consumer { result -> executor.execute { consumer.accept(result) } }
    }
}
