/*
 * A client web socket: verifyUpgrade checks the server's handshake response, initStreams stores
 * the name and streams, readLoop hands incoming text to the listener, and close and fail mark the
 * socket as ending. A closeCode of -1 and a null failure mean it is still open; either one being
 * set stops readLoop.
 */
package app.websocket

import app.http.CallResponse
import java.net.ProtocolException
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Base64

/** The permessage-deflate parameters the server answered with. */
data class ExtensionSettings(@JvmField val perMessageDeflate: Boolean, @JvmField val clientMaxWindowBits: Int?,
        @JvmField val clientNoContextTakeover: Boolean, @JvmField val serverMaxWindowBits: Int?,
        @JvmField val serverNoContextTakeover: Boolean, @JvmField val unknownValues: Boolean)

/** A web socket opened with [key]: checks the upgrade, then reads messages and tells [listener]. */
class WebSocketImpl(@JvmField val key: String, @JvmField val listener: Listener) {
    /** Told of the socket's opening, messages and failure. */
    interface Listener {
        /**
         * Only onOpen must be implemented; the other callbacks do nothing by default.
         */
        fun onOpen(webSocket: WebSocketImpl, response: CallResponse)

        fun onMessage(webSocket: WebSocketImpl, text: String) {
        }

        fun onFailure(webSocket: WebSocketImpl, error: Exception, response: CallResponse?) {
        }
    }

    @JvmField var extensions: ExtensionSettings? = null
    @JvmField val pendingMessages = ArrayDeque<Any>()
    @JvmField var name: String? = null
    /**
     * -1 means no close frame is queued yet; close sets it only once.
     */
    @JvmField var closeCode = -1
    @JvmField var failure: Exception? = null
    private var streams: CallResponse.Streams? = null

    fun verifyUpgrade(response: CallResponse, exchange: CallResponse.Exchange?) {
        if (response.code != 101) {
            throw ProtocolException("Expected HTTP 101 response but was '" + response.code + "'")
        }
        if (!"Upgrade".equals(response.header("Connection"), true) || !"websocket".equals(response.header("Upgrade"), true)) {
            throw ProtocolException("Expected 'Connection: Upgrade' and 'Upgrade: websocket'")
        }
        // The expected accept value is the Base64 SHA-1 of the key joined with the fixed handshake
        // GUID; any other header value, or none, fails.
        val digest = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        if (Base64.getEncoder().encodeToString(digest) != response.header("Sec-WebSocket-Accept")) {
            throw ProtocolException("Unexpected 'Sec-WebSocket-Accept' header")
        }
        // This is checked last, so a missing exchange is only reported once the headers have
        // passed.
        if (exchange == null) {
            throw ProtocolException("Web Socket exchange missing: bad interceptor?")
        }
    }

    fun initStreams(name: String, streams: CallResponse.Streams) {
        this.name = name
        this.streams = streams
    }

    /** Queues a close frame; false when one is already queued. */
    @Synchronized
    fun close(code: Int, reason: String): Boolean {
        if (closeCode != -1) {
            return false
        }
        closeCode = code
        pendingMessages.add(reason)
        return true
    }

    /** Delivers the peer's messages until none is left or the socket is closing. */
    fun readLoop() {
        // Throws if initStreams has not run yet.
        val incoming = streams!!.exchange.incoming
        // The loop re-checks closeCode and failure before each message, so a close or fail called
        // from inside onMessage stops delivery after that message.
        while (closeCode == -1 && failure == null && incoming.isNotEmpty()) {
            listener.onMessage(this, incoming.removeFirst())
        }
    }

    fun fail(error: Exception, response: CallResponse?) {
        // Only the first failure is kept and reported; later calls are ignored.
        if (failure == null) {
            failure = error
            listener.onFailure(this, error, response)
        }
    }
}
