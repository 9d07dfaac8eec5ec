// Stands in for the payment SDK's TxnState: where the current transaction stands.
package com.cashfree.pg.core.api.state;

public enum TxnState
{
    PENDING, SUCCESS, FAILED
}
