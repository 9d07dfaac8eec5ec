/*
 * Reads a Uri's scheme, which is null when the Uri has none.
 */
package uri

import android.net.Uri

object UriUtil {
    @JvmStatic
    fun schemeOf(uri: Uri): String? = uri.scheme
}
