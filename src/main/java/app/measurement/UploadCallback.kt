package app.measurement

import java.io.IOException

/** Told how an upload of a batch ended. */
interface UploadCallback {
    fun uploadStarted(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: MutableMap<String, List<String>>?)
}
