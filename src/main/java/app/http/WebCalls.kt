package app.http

import app.connection.CallRequest
import java.io.Closeable
import java.io.IOException
import java.net.URI
import java.util.ArrayDeque

/** An HTTP response: status [code], [headers], and the [exchange] that carried it. */
class CallResponse(@JvmField val code: Int, @JvmField val headers: Headers, @JvmField val exchange: Exchange?) : Closeable {
    @JvmField
    var closed = false

    fun header(name: String): String? = (0 until headers.size()).firstOrNull { headers.name(it).equals(name, true) }?.let(headers::value)

    override fun close() {
        closed = true
    }

    /** Header names and values in order. */
    class Headers(private vararg val namesAndValues: String) {
        fun size(): Int = namesAndValues.size / 2

        fun name(index: Int): String = namesAndValues[index * 2]

        fun value(index: Int): String = namesAndValues[index * 2 + 1]
    }

    /** The connection's exchange; [incoming] holds the messages the peer sends. */
    class Exchange(@JvmField val incoming: ArrayDeque<String>) {
        @JvmField
        var finished = false

        fun newStreams(): Streams = Streams(this)

        fun finish(requestDone: Boolean, responseDone: Boolean, error: IOException?) {
            finished = requestDone && responseDone
        }
    }

    /** The exchange's streams, after the upgrade. */
    class Streams(@JvmField val exchange: Exchange)
}

/** Told how an HTTP call ended. */
interface ResponseCallback {
    fun onResponse(call: CallRequest, response: CallResponse)

    fun onCallFailure(call: CallRequest, exception: IOException)
}

/** A URL. */
class WebUrl(@JvmField val url: String) {
    /** The scheme, host and port only, with "/..." for the rest. */
    fun redacted(): String {
        val uri = URI(url)
        return uri.scheme + "://" + uri.host + (if (uri.port != -1) ":" + uri.port else "") + "/..."
    }
}
