package app.bundle

import app.download.DownloadError

/** Hears that a JS bundle download failed. */
fun interface BundleCallback {
    fun onError(error: DownloadError)
}
