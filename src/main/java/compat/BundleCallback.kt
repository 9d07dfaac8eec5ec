package compat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import concurrent.Converter
import java.util.concurrent.Executors

/** Told a channel or channel-group bundle. */
fun interface BundleCallback {
    fun onBundle(bundle: Bundle?)
}

object ServiceStarter {
    /** Starts [intent]'s service as a foreground service. */
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }
}

object WorkExecutors {
    /** Runs background work, one task at a time. */
    @JvmField
    val background = Converter(Executors.newSingleThreadExecutor())
}
