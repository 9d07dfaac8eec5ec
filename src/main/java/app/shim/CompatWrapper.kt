package app.shim

import android.view.ContentInfo
import config.OptionsBundle

/** Wraps a built value; kind 1 an immutable [OptionsBundle], kind 2 a platform [ContentInfo]. */
class CompatWrapper(@JvmField val kind: Int, @JvmField val value: Any?) {
    constructor(contentInfo: ContentInfo) : this(2, contentInfo)
}
