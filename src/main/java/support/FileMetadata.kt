package support

/** Metadata written with a saved image. */
class FileMetadata
