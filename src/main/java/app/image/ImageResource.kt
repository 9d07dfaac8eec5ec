package app.image

/** A cached image resource is an encoded image. */
typealias ImageResource = image.EncodedImage
