// Stand-in for Play services' pending result: c(status) completes it with a failure status.
package com.google.android.gms.common.api.internal

import com.google.android.gms.common.api.Status

open class BasePendingResult<R> {
    @JvmField
    var status: Status? = null

    fun c(status: Status) {
        if (this.status == null) {
            this.status = status
        }
    }
}
