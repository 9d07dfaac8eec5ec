package results

import java.net.URI
import support.FileMetadata

/** A saved image: where it is and its metadata. */
class SaveResult(@JvmField val uri: URI, @JvmField val metadata: FileMetadata)
