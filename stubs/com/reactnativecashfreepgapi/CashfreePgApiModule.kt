// Stand-in for the payment gateway's React Native module: with no JS engine, the events it emits are kept in order.
package com.reactnativecashfreepgapi

class CashfreePgApiModule {
    @JvmField
    val emitted = ArrayList<Pair<String, Map<String, String?>>>()

    fun sendEvent(name: String, params: Map<String, String?>) {
        emitted.add(name to params)
    }
}
