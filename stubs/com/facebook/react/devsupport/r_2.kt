// Stand-in for React Native dev support's shrunk context supplier: hands out the current context.
package com.facebook.react.devsupport

fun interface r_2 {
    fun get(): Any?
}
