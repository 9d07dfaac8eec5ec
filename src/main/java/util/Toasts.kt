/*
 * Shows a message as a long-duration toast in the given context.
 */
package util

import android.content.Context
import android.widget.Toast

object Toasts {
    @JvmStatic
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
