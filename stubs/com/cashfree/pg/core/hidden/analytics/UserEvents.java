// Stand-in for Cashfree's analytics event names.
package com.cashfree.pg.core.hidden.analytics;

public enum UserEvents {
    cfevent_payment_initiation_error,
    cfevent_saved_card_fetch_error,
    cfevent_saved_card_delete_error
}
