// Stand-in for SoLoader's shrunk SoSource: a place native libraries are loaded from.
package com.facebook.soloader

abstract class z
