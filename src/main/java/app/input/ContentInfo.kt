package app.input

import android.content.ClipDescription
import android.net.Uri

/** Content a keyboard commits: its URI, description and link. */
interface ContentInfo {
    fun contentUri(): Uri?

    fun getDescription(): ClipDescription?

    fun linkUri(): Uri?

    fun inputContentInfo(): Any?

    fun requestPermission()
}
