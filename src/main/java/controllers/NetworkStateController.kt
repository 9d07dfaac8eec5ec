package controllers

import app.core.support.WorkSpec
import trackers.ConstraintTracker
import trackers.NetworkState

/** Blocks work that needs a connected network while none is connected. */
class NetworkStateController(tracker: ConstraintTracker) : ConstraintController(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.requiredNetworkType == WorkSpec.NETWORK_CONNECTED

    override fun isConstrained(state: Any?): Boolean = !(state as NetworkState).connected
}
