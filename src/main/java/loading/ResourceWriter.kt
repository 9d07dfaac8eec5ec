package loading

import java.io.File

/**
 * Writes a loaded resource to a file; encodeStrategy() tells which form is written.
 */
interface ResourceWriter {
    fun encodeStrategy(options: LoadOptions?): Int

    fun encode(data: Any?, file: File?, options: LoadOptions?): Boolean
}
