// Stand-in for React Native's bundle loader: keeps where the bundle is read from; runs no JavaScript.
package com.facebook.react.bridge

import android.content.Context

open class JSBundleLoader(@JvmField val sourceUrl: String, @JvmField val loadSynchronously: Boolean) {
    companion object {
        @JvmStatic
        fun createAssetLoader(context: Context, assetUrl: String, loadSynchronously: Boolean) =
            JSBundleLoader(assetUrl, loadSynchronously)
    }
}
