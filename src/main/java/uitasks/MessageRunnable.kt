package uitasks

import android.util.Log

/** Kind 2: reports the message a checkout closed with. */
class MessageRunnable(@JvmField val message: String, @JvmField val kind: Int) : Runnable {
    override fun run() {
        Log.i("CFDropSeamlessActivity", message)
    }
}
