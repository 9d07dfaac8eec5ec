// Stand-in for fbjni's HybridData: keeps what stands for the native peer.
package com.facebook.jni

class HybridData(@JvmField val peer: Any? = null)
