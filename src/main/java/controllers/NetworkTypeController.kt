package controllers

import app.core.support.WorkSpec
import trackers.ConstraintTracker
import trackers.NetworkState

/** Blocks work that needs a metered network while the network is not a connected metered one. */
class NetworkTypeController(tracker: ConstraintTracker) : ConstraintController(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.requiredNetworkType == WorkSpec.NETWORK_METERED

    override fun isConstrained(state: Any?): Boolean = (state as NetworkState).let { !it.connected || !it.metered }
}
