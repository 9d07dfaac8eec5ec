package app.actions

import app.processing.OutputSurface

/** A deferred action; [kind] 15 closes an output surface. */
class ActionRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (target as OutputSurface).close()
        }
    }
}
