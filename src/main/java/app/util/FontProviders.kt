package app.util

import android.content.Context
import android.content.Intent
import app.emoji.font.FontRequestLoader

/** A font provider found on the device, with its [loader]. */
class FontProviders(@JvmField val loader: Any) {
    companion object {
        /** The first content provider answering the emoji-font intent, or null. */
        @JvmStatic
        fun find(context: Context): FontProviders? {
            val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            val authority = providers.firstOrNull()?.providerInfo?.authority ?: return null
            return FontProviders(FontRequestLoader(context, authority))
        }
    }
}
