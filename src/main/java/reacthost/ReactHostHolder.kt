package reacthost

import com.facebook.react.ReactHost

/**
 * The one React host the application shares, built on first use.
 */
object ReactHostHolder {
    @JvmStatic
    var reactHost: ReactHost? = null
}
