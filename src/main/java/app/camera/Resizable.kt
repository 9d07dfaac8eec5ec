package app.camera

/** A camera's open [state]; [retries] counts reopen attempts, [updates] state refreshes. */
class Resizable(@JvmField var state: Int) {
    @JvmField
    var retries = 0

    @JvmField
    var updates = 0

    fun retry() {
        retries++
    }

    /** Refreshes the camera's state; [force] also refreshes an unchanged state. */
    fun update(force: Boolean) {
        updates++
    }
}

/** Retries opening [camera] while it waits to reopen (state 9). */
class ResizeSource(@JvmField val camera: Resizable)

/** Nudges [camera] while it is open (state 4). */
class StateWatcher(@JvmField val camera: Resizable)

/** Controls a camera's recordings. */
class CaptureController
