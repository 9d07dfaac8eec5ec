package app.util

import app.core.support.WorkSpec

/** WorkSpec helpers. */
object WorkSpecs {
    /** The spec's identity: a spec carries its own id. */
    @JvmStatic
    fun idOf(spec: WorkSpec): WorkSpec = spec
}
