package video;

import android.media.MediaMuxer;

/** Video recorder state that ends an in-progress recording when its encodings finish. */
public class Recorder {
    /** The recording in progress, or null. */
    public InProgressRecording inProgressRecording;
    /** Null until the first encoded data needs a muxer. */
    public MediaMuxer mediaMuxer;
    /** Error code and cause a stop request left for the finalisation. */
    public int recordingStopError;
    public Throwable recordingStopErrorCause;

    /** Ends the in-progress recording with {@code error} (0 = none) and releases the muxer. */
    public void finalizeInProgressRecording(int error, Throwable cause) {
        InProgressRecording recording = inProgressRecording;
        if (recording == null) {
            return;
        }
        if (mediaMuxer != null) {
            mediaMuxer.release();
            mediaMuxer = null;
        }
        recording.finalError = error;
        recording.finalErrorCause = cause;
        recording.finalized = true;
        inProgressRecording = null;
    }

    /** One recording; a persistent one outlives the encodings that end with an error. */
    public static class InProgressRecording {
        public final boolean persistent;
        public boolean finalized;
        public int finalError;
        public Throwable finalErrorCause;

        public InProgressRecording(boolean persistent) {
            this.persistent = persistent;
        }
    }
}
