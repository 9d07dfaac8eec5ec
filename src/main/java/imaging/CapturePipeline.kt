package imaging

import app.wrappers.Wrapper

/** The still-capture pipeline; [processor] is null until the pipeline is ready. */
class CapturePipeline(@JvmField val processor: Stage?) {
    /** A processing stage and the [node] that renders its frames. */
    class Stage(@JvmField val node: Any?)
}

/** Takes pictures through the pipeline held by [pipelineRef]. */
class CaptureRequestHandler(@JvmField val pipelineRef: Wrapper)
