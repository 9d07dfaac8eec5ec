package app.work

import app.core.support.WorkSpec

/** Runs the work of [spec]. */
class WorkRunner(@JvmField val spec: WorkSpec)
