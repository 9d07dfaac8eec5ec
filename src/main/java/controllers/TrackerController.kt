package controllers

import app.core.support.WorkSpec
import trackers.ConstraintTracker
import trackers.NetworkState

/**
 * Constraint controller; [kind] picks the constraint: 0 charging, 1 battery not low, 4 storage not
 * low, 2 unmetered network, 3 network not roaming (the kinds 2 and 3 match WorkSpec's network types).
 */
class TrackerController(tracker: ConstraintTracker, @JvmField val kind: Int) : ConstraintController(tracker) {

    constructor(tracker: ConstraintTracker) : this(tracker, 0)

    constructor(tracker: ConstraintTracker, batteryNotLow: Byte) : this(tracker, 1)

    constructor(tracker: ConstraintTracker, storageNotLow: Char) : this(tracker, 4)

    override fun hasConstraint(workSpec: WorkSpec): Boolean = when (kind) {
        0 -> workSpec.requiresCharging
        1 -> workSpec.requiresBatteryNotLow
        4 -> workSpec.requiresStorageNotLow
        else -> workSpec.requiredNetworkType == kind
    }

    override fun isConstrained(state: Any?): Boolean = when (kind) {
        2 -> (state as NetworkState).let { !it.connected || it.metered }
        3 -> (state as NetworkState).let { !it.connected || it.roaming }
        else -> state != true
    }
}
