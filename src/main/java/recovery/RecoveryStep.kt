package recovery

import com.facebook.soloader.z

/**
 * One step of recovering from a native library that failed to load; true if it fixed something.
 */
interface RecoveryStep {
    fun recover(error: UnsatisfiedLinkError?, sources: Array<z>?): Boolean
}
