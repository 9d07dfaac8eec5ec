package controllers

import app.core.support.WorkSpec
import trackers.ConstraintTracker

/** Decides from its [tracker]'s state whether a work spec's constraint blocks it. */
abstract class ConstraintController(@JvmField val tracker: ConstraintTracker) {

    /** Whether [workSpec] asks for this controller's constraint at all. */
    abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /** Whether the tracked [state] fails the constraint. */
    abstract fun isConstrained(state: Any?): Boolean
}
