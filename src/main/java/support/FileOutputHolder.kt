package support

/** Where and how a capture is saved: its [metadata]. */
class FileOutputHolder(@JvmField val metadata: FileMetadata)
