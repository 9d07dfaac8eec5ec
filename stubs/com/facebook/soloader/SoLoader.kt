// Stand-in for Facebook's SoLoader: records the mapping, the init call and the libraries asked for; loads no native code.
package com.facebook.soloader

import android.content.Context
import java.io.IOException

object SoLoader {
    /** The merged-library mapping the app registers before init. */
    @JvmField
    var o: Any? = null

    @JvmStatic
    var initFlags: Int? = null
        private set

    @JvmStatic
    @Throws(IOException::class)
    fun init(context: Context, flags: Int) {
        initFlags = flags
    }

    /** The native libraries asked for, by name. */
    @JvmField
    val loadedLibraries: MutableSet<String> = LinkedHashSet()

    @JvmStatic
    fun loadLibrary(name: String): Boolean = loadedLibraries.add(name)
}
