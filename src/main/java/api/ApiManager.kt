package api

import android.os.Handler
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the connection of each client; connection reports run on [handler].
 */
class ApiManager(@JvmField val handler: Handler) {
    @JvmField
    val clients: MutableMap<ClientKey, ApiConnection> = ConcurrentHashMap()
}
