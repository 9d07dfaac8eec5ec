package app.images

/** Where the image caching service keeps images on disk. */
class ImageStore
