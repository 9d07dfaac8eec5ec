// Stand-in for the payment SDK's analytics event names.
package com.cashfree.pg.core.hidden.analytics

enum class UserEvents {
    cfevent_saved_card_fetch_error
}
