package app.projection

import app.mapdelegate.ProjectionStub

/** The map's projection through [delegate] (null when the map gave none). */
class ProjectionWrapper(@JvmField val kind: Int, @JvmField val delegate: ProjectionStub?) {
    companion object {
        @JvmField
        val DEFAULT = ProjectionWrapper(0, null)
    }
}
