/*
 * Unchecked exception that keeps the encoded image data it concerns.
 */
package image.error

import imagedata.EncodedImageData

class EncodedImageException(message: String?, val encodedImage: EncodedImageData) : RuntimeException(message)
