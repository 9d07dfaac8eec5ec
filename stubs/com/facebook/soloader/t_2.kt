// Stand-in for SoLoader's shrunk error type for a native library that cannot load.
package com.facebook.soloader

class t_2(message: String, cause: UnsatisfiedLinkError?) : RuntimeException(message, cause)
