// Stand-in for fbjni's HybridData: the handle of a native peer; no native object is made.
package com.facebook.jni;

public class HybridData {
}
