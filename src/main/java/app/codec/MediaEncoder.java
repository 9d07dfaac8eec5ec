package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * A MediaCodec encoder and its state code (ordinal + 1): 1 configured, 2 started, 3 paused,
 * 5 pending start, 6 pending start paused, 7 pending release, 8 error, 9 released.
 */
public class MediaEncoder {
    public final String tag;
    public final MediaCodec codec;
    public final MediaFormat format;
    public final Object input;
    public final boolean flushDisabled;
    public int state = 1;
    public boolean codecFlushed;

    public MediaEncoder(String tag, MediaCodec codec, MediaFormat format, Object input, boolean flushDisabled) {
        this.tag = tag;
        this.codec = codec;
        this.format = format;
        this.input = input;
        this.flushDisabled = flushDisabled;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Releases the codec for good. */
    public void finishRelease() {
        codec.release();
        setState(9);
    }

    /** Resets the codec and configures it again. */
    public void resetCodec() {
        codec.reset();
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public void restart() {
        codec.start();
        setState(2);
    }

    public void pause() {
        setState(3);
    }
}
