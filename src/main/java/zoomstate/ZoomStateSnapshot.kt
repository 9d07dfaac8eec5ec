package zoomstate

import camerainternal.ZoomStateValue

/**
 * A fixed copy of a zoom state.
 */
data class ZoomStateSnapshot(val zoomRatio: Float, val maxZoom: Float, val minZoom: Float) {
    companion object {
        @JvmStatic
        fun copyOf(state: ZoomStateValue) = ZoomStateSnapshot(state.zoomRatio, state.maxZoom, state.minZoom)
    }
}
