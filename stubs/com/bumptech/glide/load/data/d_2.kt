// Stand-in for Glide's data-fetcher callback interface (shrunk names): m() data ready, e() load failed.
package com.bumptech.glide.load.data

interface d_2 {
    fun m(data: Any?)

    fun e(exception: Exception)
}
