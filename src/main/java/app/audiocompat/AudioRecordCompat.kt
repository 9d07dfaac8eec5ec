/*
 * Registers and unregisters recording callbacks on an AudioRecord; both calls exist only from API
 * 29.
 */
package app.audiocompat

import android.media.AudioManager
import android.media.AudioRecord
import android.os.Build
import android.annotation.TargetApi
import java.util.concurrent.Executor

/** AudioRecord's recording-callback calls (API 29). */
@TargetApi(Build.VERSION_CODES.Q)
object AudioRecordCompat {
    @JvmStatic
    fun registerCallback(record: AudioRecord, executor: Executor, callback: AudioManager.AudioRecordingCallback?) {
        // A null callback fails here with IllegalArgumentException before AudioRecord is reached.
        record.registerAudioRecordingCallback(executor, requireNotNull(callback))
    }

    @JvmStatic
    fun unregisterCallback(record: AudioRecord, callback: AudioManager.AudioRecordingCallback) {
        record.unregisterAudioRecordingCallback(callback)
    }
}
