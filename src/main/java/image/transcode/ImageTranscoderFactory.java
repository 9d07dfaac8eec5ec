/*
 * Creates an ImageTranscoder for a given format and boolean flag.
 */
package image.transcode;

public interface ImageTranscoderFactory
{
    ImageTranscoder createImageTranscoder(P3.c_2 format, boolean enabled);
}
