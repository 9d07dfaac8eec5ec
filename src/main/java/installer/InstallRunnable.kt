package installer

import android.content.Context
import java.io.File

/** Kind 1: notes that the app's startup profile was installed for its current version. */
class InstallRunnable(@JvmField val context: Context, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        File(context.filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat").writeText(version.toString())
    }
}
