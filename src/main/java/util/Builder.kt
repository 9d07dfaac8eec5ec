package util

import android.content.Context

import handles.Handle
import keyset.KeysetManager

/**
 * Builds by kind: kind 4 a client log event ([option] the client type, [content] the record);
 * kind 5 an Android keyset manager ([content] the key size in bytes, [option] the master key URI).
 */
class Builder(@JvmField val kind: Int, flag: Boolean) {
    constructor(kind: Int) : this(kind, false)

    @JvmField
    var option: Any? = null

    @JvmField
    var content: Any? = null

    private var context: Context? = null
    private var prefName = ""
    private var fileName = ""

    /** Keeps the keyset under [prefName] in the preferences file [fileName]. */
    fun withSharedPref(context: Context, prefName: String, fileName: String): Builder {
        this.context = context
        this.prefName = prefName
        this.fileName = fileName
        return this
    }

    /** The keyset manager, in a handle its callers lock while they read it. */
    fun build(): Handle {
        val handle = Handle(kind, false)
        handle.target = KeysetManager(context!!, prefName, fileName, content as Int, option as String)
        return handle
    }
}
