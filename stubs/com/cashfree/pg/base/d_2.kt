// Stand-in for the payment SDK's result callback (shrunk as d_2): c() is the Boolean form of onResult().
package com.cashfree.pg.base

import java.io.Serializable

interface d_2 {
    fun onResult(serializable: Serializable?)

    fun c(value: Boolean) {
        onResult(value)
    }
}
