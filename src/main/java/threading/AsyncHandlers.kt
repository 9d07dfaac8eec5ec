package threading

import android.os.Handler
import android.os.Looper

object AsyncHandlers {
    /** A handler whose messages skip the looper's sync barriers. */
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
