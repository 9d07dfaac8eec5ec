package util

import com.facebook.soloader.SoLoader

object LibraryLoader {
    /** Loads the native library [name] through SoLoader. */
    @JvmStatic
    fun load(name: String) {
        SoLoader.loadLibrary(name)
    }
}
