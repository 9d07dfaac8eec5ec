package app.core.support

import android.content.Context
import java.util.concurrent.ExecutorService

/** Fetches images for the caching service, on [executor] when one is given. */
class ImageFetcher(@JvmField val context: Context, @JvmField val executor: ExecutorService?)
