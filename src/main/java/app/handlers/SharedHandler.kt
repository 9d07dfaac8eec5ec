package app.handlers

import android.content.SharedPreferences
import app.events.EventEntry
import app.recorder.SurfaceRequestHandler
import futures.FutureCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Kind 0 keeps recorded analytics [entries] and saves them to the preferences in [target]. Kind
 * 13 hears an encoder session's configuration ([value]) for the recorder of [target].
 */
class SharedHandler(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?, @JvmField val flag: Boolean) : FutureCallback {
    @JvmField
    val entries = ArrayList<EventEntry>()

    constructor(preferences: SharedPreferences) : this(0, preferences, null, false)

    /** Writes the entries as JSON under "events". */
    fun save() {
        val events = JSONArray()
        for (entry in entries) {
            events.put(JSONObject().put("name", entry.name).put("params", JSONObject(entry.params)))
        }
        (target as SharedPreferences).edit().putString("events", events.toString()).apply()
    }

    override fun onResult(result: Any?) {
        (target as SurfaceRequestHandler).recorder.videoEncoder = result
    }

    override fun onFailure(e: Throwable) {
        (target as SurfaceRequestHandler).recorder.setupError = e
    }
}
