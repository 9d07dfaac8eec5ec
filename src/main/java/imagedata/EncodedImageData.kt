package imagedata

/**
 * An encoded image as the pipeline hands it on.
 */
class EncodedImageData
