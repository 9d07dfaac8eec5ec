package app.rpc

/** A debugger RPC connection: replies go out on [channel]. */
class RpcHolder(@JvmField val channel: Channel) {
    /** Sends text messages to the peer. */
    fun interface Channel {
        fun send(text: String)
    }

    companion object {
        const val TAG = "JSDebuggerRPC"
    }
}
